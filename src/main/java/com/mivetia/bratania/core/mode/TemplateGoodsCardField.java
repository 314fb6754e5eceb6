/*
 * Extends TemplateField with a maximum and minimum length, a data type, a value rule and a
 * regular_rule string. getFieldFromJson fills these fields after the parent has read its own.
 */
package com.mivetia.bratania.core.mode;

import com.mivetia.bratania.core.mode.weibo.TemplateField;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateGoodsCardField extends TemplateField implements
        Serializable {

    private int maxLength;
    private int minLength;
    private int dataType;
    /**
     * Starts at 1, but getFieldFromJson overwrites it with 0 when "valuerule" is missing.
     */
    private int valueType = 1;
    private String regularRule;

    public String getRegularRule() {
        return regularRule;
    }

    public void setRegularRule(String regularRule) {
        this.regularRule = regularRule;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    @Override
    public void getFieldFromJson(JSONObject field) {
        super.getFieldFromJson(field);
        // optInt gives 0 for a missing or non-numeric key and optString gives "" for a missing
        // one, so absent entries reset these fields instead of keeping earlier values.
        setMaxLength(field.optInt("maxlength"));
        setMinLength(field.optInt("minlength"));
        setDataType(field.optInt("datatype"));
        setValueType(field.optInt("valuerule"));
        setRegularRule(field.optString("regular_rule"));
    }
}
