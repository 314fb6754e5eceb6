/*
 * Template field that also stores the integer valuerule as its format type, read after the base
 * class reads the shared keys; the format type is 0 when the key is absent.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

import org.json.JSONObject;

public class TemplateDataField extends TemplateField implements Serializable {

	private int formatType;

	public int getFormatType() {
		return formatType;
	}

	public void setFormatType(int formatType) {
		this.formatType = formatType;
	}

	@Override
	public void getFieldFromJson(JSONObject jObj) {
		super.getFieldFromJson(jObj);
		// 格式化类型
		setFormatType(jObj.optInt("valuerule"));
	}
	
}
