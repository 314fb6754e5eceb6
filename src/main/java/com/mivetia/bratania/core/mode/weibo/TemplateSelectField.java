/*
 * Single-select drop-down template field. getFieldFromJson splits propvalue on commas and appends
 * one TemplateSelectFieldOption per piece. selectedIndex is 0 by default and is only read and
 * written through its accessors.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 下拉框
 *
 */
public class TemplateSelectField extends TemplateField implements Serializable {

	private List<TemplateSelectFieldOption> options;
	private int selectedIndex;

	public TemplateSelectField() {
		options = new ArrayList<TemplateSelectFieldOption>();
	}

	public List<TemplateSelectFieldOption> getOptions() {
		return options;
	}

	public void setOptions(List<TemplateSelectFieldOption> options) {
		this.options = options;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void getFieldFromJson(JSONObject jObj) {
		super.getFieldFromJson(jObj);

		String[] memeStrings = jObj.optString("propvalue").split(",");
		for (int i = 0; i < memeStrings.length; i++) {
			TemplateSelectFieldOption op = new TemplateSelectFieldOption();
			op.setName(memeStrings[i]);
			// Adds straight to the current list, so a list passed to setOptions receives the
			// parsed options, and repeated parsing appends duplicates.
			options.add(op);
		}

	}

}
