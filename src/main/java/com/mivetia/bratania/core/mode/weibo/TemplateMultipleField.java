/*
 * Multiple-choice template field whose options come from the comma-separated propvalue string, one
 * TemplateSelectFieldOption per piece. propvalues holds a separate string that only its own
 * accessors touch.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 多选框
 *
 */
public class TemplateMultipleField extends TemplateField implements Serializable {

	private List<TemplateSelectFieldOption> options;
	private String propvalues;

	public TemplateMultipleField() {
		options = new ArrayList<TemplateSelectFieldOption>();
	}

	public List<TemplateSelectFieldOption> getOptions() {
		return options;
	}

	public String getPropvalues() {
		return propvalues;
	}

	public void setPropvalues(String propvalues) {
		this.propvalues = propvalues;
	}

	@Override
	public void getFieldFromJson(JSONObject jObj) {
		super.getFieldFromJson(jObj);

		// A missing propvalue becomes "", which split turns into one empty option. Trailing empty
		// pieces are dropped, so "a,b," gives two options.
		String[] memeStrings = jObj.optString("propvalue").split(",");
		for (int j = 0; j < memeStrings.length; j++) {
			TemplateSelectFieldOption op = new TemplateSelectFieldOption();
			op.setName(memeStrings[j]);
			getOptions().add(op);
		}
	}

}
