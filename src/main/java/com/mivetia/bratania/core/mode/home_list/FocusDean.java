/*
 * Wraps a list of suggested accounts. Each Focus holds uid, name, photo and follow as strings, and
 * follow has no setter, so it keeps the value as parsed.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended accounts.
 */
public class FocusDean implements Serializable {

	private List<Focus> list;

	public List<Focus> getList() {
		return list;
	}

	public static class Focus implements Serializable {

		private String uid;
		private String name;
		private String photo;
		private String follow;

		public String getUid() {
			return uid;
		}

		public String getName() {
			return name;
		}

		public String getPhoto() {
			return photo;
		}

		public String getFollow() {
			return follow;
		}
	}
}
