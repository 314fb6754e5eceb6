package com.mivetia.bratania.core.mode.home.api;

import java.io.Serializable;

/**
 * A home channel as the channel editor keeps it.
 */
public class HomeMenu implements Serializable {

	private String id;
	private String name;
	private String isdefault;
	private String ismove;
	/** kept with the channel, so that the list the editor saves reads back as the home's menus */
	private String type;
	/**
	 * type and site_type have no getters in this class.
	 */
	private String site_type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public String getIsmove() {
		return ismove;
	}

	/**
	 * Declared because adding HomeMenu(String) removes the implicit no-arg constructor.
	 */
	public HomeMenu() {
	}

	/**
	 * id, the flags and type stay null.
	 */
	public HomeMenu(String name) {
		this.name = name;
	}
}
