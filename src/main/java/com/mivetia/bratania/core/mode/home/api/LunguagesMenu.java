package com.mivetia.bratania.core.mode.home.api;

import java.io.Serializable;

/**
 * A language choice of the language popup.
 */
public class LunguagesMenu implements Serializable {

	/**
	 * Read-only: neither field has a setter.
	 */
	private String icon;
	private String language;

	public String getIcon() {
		return icon;
	}

	public String getLanguage() {
		return language;
	}
}
