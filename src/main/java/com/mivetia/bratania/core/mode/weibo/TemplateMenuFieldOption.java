/*
 * Serializable two-level menu option: a parentName string and a list of childName strings under
 * it.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu entry with its sub-entries.
 */
public class TemplateMenuFieldOption implements Serializable {

	private String parentName;
	/**
	 * Null until setChildName is called.
	 */
	private ArrayList<String> childName;

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public ArrayList<String> getChildName() {
		return childName;
	}

	/**
	 * Stores the given list itself, not a copy, so later edits to that list show up here.
	 */
	public void setChildName(ArrayList<String> childName) {
		this.childName = childName;
	}
}
