/*
 * Holds the input rules for one text field of a template: length bounds, a data type, a value rule
 * and a regular-expression rule. It fills them from a JSON object after the parent field has read
 * its own keys.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateTextField extends TemplateField implements Serializable {
	private int valueType = 1;// 1:随意输入; 2:限制输入
	private int maxLength;
	private String regularRule;
	private int dataType;
	private int minLength;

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

	/**
	 * The keys are read with optInt and optString, so an absent key gives 0 or an empty string.
	 * For example, JSON with no "valuerule" key sets valueType to 0, which replaces the default of
	 * 1.
	 */
	@Override
	public void getFieldFromJson(JSONObject obj) {
		super.getFieldFromJson(obj);
		setMaxLength(obj.optInt("maxlength"));
		setMinLength(obj.optInt("minlength"));
		setDataType(obj.optInt("datatype"));
		setValueType(obj.optInt("valuerule"));
		setRegularRule(obj.optString("regular_rule"));
	}

}
