/*
 * Serializable tree node for the shopping menu. Each CityMenu holds id, name, ename, url and
 * oriparam strings plus a list of child CityMenu objects of the same type, so menus can nest to
 * any depth. ShoppingMenuResult keeps the top-level list of these nodes.
 */
package com.mivetia.bratania.core.mode.shopping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A city of the shopping menu, with its menus.
 */
public class CityMenu implements Serializable {

	private String id;
	private String name;
	private String ename;
	private String url;
	private String oriparam;
	/**
	 * Null until the first addCityMenu call, so getMenuList returns null for a node with no
	 * children and callers must check before iterating.
	 */
	private List<CityMenu> menuList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOriparam() {
		return oriparam;
	}

	public void setOriparam(String oriparam) {
		this.oriparam = oriparam;
	}

	public List<CityMenu> getMenuList() {
		return menuList;
	}

	public void addCityMenu(CityMenu menu) {
		// Creates the list lazily, so a leaf node carries no empty list.
		if (menuList == null) {
			menuList = new ArrayList<CityMenu>();
		}
		menuList.add(menu);
	}
}
