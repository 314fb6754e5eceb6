/*
 * Serializable result of the shopping menu request. It holds header strings such as version,
 * title, logo, search, showcity and the top image fields, plus a list of CityMenu trees and a list
 * of url strings. Both lists are created lazily by their add methods, so either getter returns
 * null until something has been added.
 */
package com.mivetia.bratania.core.mode.shopping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shopping menu (url_get_shopping_menu).
 */
public class ShoppingMenuResult implements Serializable {

	private String version;
	private String title;
	private String phone;
	private String topimgurl;
	private String topimgvalue;
	private String topimgtype;
	private String showcity;
	private String search;
	private String logo;
	/**
	 * Top level of the CityMenu trees; each entry may carry its own nested menuList.
	 */
	private List<CityMenu> menuList;
	/**
	 * Null until addUrl is first called.
	 */
	private List<String> urlList;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTopimgurl() {
		return topimgurl;
	}

	public void setTopimgurl(String topimgurl) {
		this.topimgurl = topimgurl;
	}

	public String getTopimgvalue() {
		return topimgvalue;
	}

	public void setTopimgvalue(String topimgvalue) {
		this.topimgvalue = topimgvalue;
	}

	public String getTopimgtype() {
		return topimgtype;
	}

	public void setTopimgtype(String topimgtype) {
		this.topimgtype = topimgtype;
	}

	public String getShowcity() {
		return showcity;
	}

	public void setShowcity(String showcity) {
		this.showcity = showcity;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public List<CityMenu> getMenuList() {
		return menuList;
	}

	public List<String> getUrlList() {
		return urlList;
	}

	public void addCityMenu(CityMenu menu) {
		// A result with no menus keeps menuList null rather than empty.
		if (menuList == null) {
			menuList = new ArrayList<CityMenu>();
		}
		menuList.add(menu);
	}

	public void addUrl(String url) {
		// Follows the same lazy pattern as addCityMenu; the list does not check for duplicates, so
		// the same url added twice appears twice.
		if (urlList == null) {
			urlList = new ArrayList<String>();
		}
		urlList.add(url);
	}
}
