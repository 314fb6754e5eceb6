/*
 * Serializable item with one category name, readable only; no setter or constructor fills it.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import java.io.Serializable;

public class NeteaseCategoryItem implements Serializable {

	private String categoryName;

	public String getCategoryName() {
		return categoryName;
	}
}
