/*
 * Two-level menu template field. getFieldFromJson reads the base keys, then turns each propvalue
 * entry into a TemplateMenuFieldOption with a parent name and the names of its list children, and
 * replaces options with the new list. selectedIndex is stored for callers and starts at 0.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 菜单列表
 *
 */
public class TemplateMenuField extends TemplateField implements Serializable {

	private List<TemplateMenuFieldOption> options;
	private int selectedIndex;

	public TemplateMenuField() {
		options = new ArrayList<TemplateMenuFieldOption>();
	}

	public List<TemplateMenuFieldOption> getOptions() {
		return options;
	}

	public void setOptions(List<TemplateMenuFieldOption> options) {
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
		// propvalue should be an array of objects, each with a "list" array; a missing array yields
		// no entries.
		super.getFieldFromJson(jObj);
		JSONArray menuItems = jObj.optJSONArray("propvalue");
		ArrayList<TemplateMenuFieldOption> itemList = new ArrayList<TemplateMenuFieldOption>();

		// Each entry gives one option. For example,
		// {"name":"A","list":[{"name":"x"},{"name":"y"}]} gives parent A with children x and y. An
		// entry without list still yields an option, with an empty child list.
		for (int i = 0; menuItems != null && i < menuItems.length(); i++) {
			ArrayList<String> childs = new ArrayList<String>();
			TemplateMenuFieldOption option = new TemplateMenuFieldOption();
			JSONObject jo = menuItems.optJSONObject(i);
			option.setParentName(jo.optString("name"));

			JSONArray array = jo.optJSONArray("list");
			for (int ii = 0; array != null && ii < array.length(); ii++) {
				childs.add(array.optJSONObject(ii).optString("name"));
			}

			option.setChildName(childs);
			itemList.add(option);
		}
		this.setOptions(itemList);
	}
}
