package com.mivetia.bratania.core.mode.Languages;

import java.util.List;

/**
 * 语言列表: the server's default language id and the languages to choose from (read with Gson).
 */
public class Language {

	/**
	 * Set by hand from the reply's "default" key.
	 */
	private String default_landuage;

	/**
	 * Filled by Gson from the key datas; null when the reply lacks that key.
	 */
	private List<landata> datas;

	public String getDefault_landuage() {
		return default_landuage;
	}

	public void setDefault_landuage(String default_landuage) {
		this.default_landuage = default_landuage;
	}

	public List<landata> getDatas() {
		return datas;
	}

	/**
	 * One language choice. It has no setters, so only Gson fills it.
	 */
	public static class landata {

		private String id;

		private String name;

		private String icon;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getIcon() {
			return icon;
		}
	}
}
