/*
 * Holds the category choices as mList entries, each a cid with its cname and icon. cid is text, so
 * matching a selection must compare strings.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * The interest categories to choose from.
 */
public class Media_List implements Serializable {

	private List<mList> list;

	public List<mList> getList() {
		return list;
	}

	public static class mList implements Serializable {

		private String cid;
		private String cname;
		private String icon;

		public String getCid() {
			return cid;
		}

		public String getCname() {
			return cname;
		}

		public String getIcon() {
			return icon;
		}
	}
}
