/*
 * Two-choice radio template field, parsed the same way as the general radio field. propvalue is
 * split on commas and one TemplateSelectFieldOption per piece is appended to options. The split
 * does not check that there are exactly two pieces.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 单选:二选一
 */
public class TemplateRadioTwoChooseOneField extends TemplateField implements Serializable {

	private List<TemplateSelectFieldOption> options;
	private int selectedIndex;
	
	public TemplateRadioTwoChooseOneField() {
		options = new ArrayList<TemplateSelectFieldOption>();
	}

	public List<TemplateSelectFieldOption> getOptions() {
		return options;
	}

	@Override
	public void getFieldFromJson(JSONObject jObj) {
		super.getFieldFromJson(jObj);
		// For example, "yes,no" gives two options. A missing key gives one empty option because
		// optString returns "".
		String []memeStrings = jObj.optString("propvalue").split(",");
		for(int i=0;i<memeStrings.length;i++){
			TemplateSelectFieldOption op = new TemplateSelectFieldOption();
			op.setName(memeStrings[i]);
			getOptions().add(op);
		}
		 
	}

}
