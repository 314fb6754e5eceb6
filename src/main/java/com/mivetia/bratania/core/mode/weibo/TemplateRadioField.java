/*
 * Single-choice template field. After the base keys, getFieldFromJson splits propvalue on commas
 * and appends one TemplateSelectFieldOption per piece to options, which starts empty and has no
 * setter.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单选
 *
 */
public class TemplateRadioField extends TemplateField implements Serializable {

	private List<TemplateSelectFieldOption> options;

	public TemplateRadioField() {
		options = new ArrayList<TemplateSelectFieldOption>();
	}

	public List<TemplateSelectFieldOption> getOptions() {
		return options;
	}

	@Override
	public void getFieldFromJson(JSONObject jObj) {
		super.getFieldFromJson(jObj);
		String []memeStrings = jObj.optString("propvalue").split(",");
		// Appends without clearing, so a second call doubles the options.
		for(int i=0;i<memeStrings.length;i++){
			TemplateSelectFieldOption op = new TemplateSelectFieldOption();
			op.setName(memeStrings[i]);
			getOptions().add(op);
		}
		 
	}

}
