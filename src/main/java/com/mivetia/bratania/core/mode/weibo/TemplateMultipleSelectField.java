/*
 * Drop-down template field with several option groups. propvalue is split on @ into groups and
 * each group on commas, giving an array with one TemplateMultipleSelectFieldOption per group.
 */
package com.mivetia.bratania.core.mode.weibo;

import com.bratania.android.utils.StringUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 下拉框
 *
 */
public class TemplateMultipleSelectField extends TemplateField implements Serializable {
	private TemplateMultipleSelectFieldOption[] options;
	
	public TemplateMultipleSelectField() {
		
	}

	public TemplateMultipleSelectFieldOption[] getOptions() {
		return options;
	}

	public void setOptions(TemplateMultipleSelectFieldOption[] options) {
		this.options = options;
	}

	@Override
	public void getFieldFromJson(JSONObject jObj) {
		super.getFieldFromJson(jObj);
		String strOptions = jObj.optString("propvalue");
		// When StringUtil.isNullOrEmpty rejects propvalue, options keep their previous value,
		// which is null on a fresh object.
		if (!StringUtil.isNullOrEmpty(strOptions)) {
			String[] multipleStr = strOptions.split("@");
			TemplateMultipleSelectFieldOption[] multipleOptions = new TemplateMultipleSelectFieldOption[multipleStr.length];
			for (int i = 0; i < multipleStr.length; i++) {
				String strMutipleSelectOption = multipleStr[i]; 
				// An empty group, such as the middle one in "a@@b", leaves a null slot in the
				// array. For example, "a,b@c" gives [a, b] and [c].
				if (!StringUtil.isNullOrEmpty(strMutipleSelectOption)) {
					strMutipleSelectOption = strMutipleSelectOption.trim();
					String[] strOption = strMutipleSelectOption.split(",");
					TemplateMultipleSelectFieldOption option = new TemplateMultipleSelectFieldOption();
					option.setOptions(strOption);
					multipleOptions[i] = option;
				}
			}
			this.setOptions(multipleOptions); 
		}
	}

}
