/*
 * Holds the home tab menus parsed from the menu reply. AudioMenuBSGetAll returns only the menus
 * list, so any value parsed beside it is dropped there. Each MenusItem carries id, name, type,
 * site_type and isdefault as strings.
 */
package com.mivetia.bratania.core.mode.home.api;

import java.io.Serializable;
import java.util.List;

/**
 * The home tab menus ("menus") of get_menus_v4.
 */
public class HomeMenuv3 implements Serializable {

	private List<MenusItem> menus;

	public List<MenusItem> getMenus() {
		return menus;
	}

	public static class MenusItem implements Serializable {

		private String id;
		private String name;
		private String type;
		private String site_type;
		private String isdefault;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getSite_type() {
			return site_type;
		}

		public String getIsdefault() {
			return isdefault;
		}
	}
}
