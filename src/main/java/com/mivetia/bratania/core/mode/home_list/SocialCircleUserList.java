/*
 * Wraps the members of a circle. The nested type is named list in lowercase, which Java treats as
 * distinct from java.util.List. Each entry holds id, name and photo strings.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a circle.
 */
public class SocialCircleUserList implements Serializable {

	private List<list> list;

	public List<list> getList() {
		return list;
	}

	public static class list implements Serializable {

		private String id;
		private String name;
		private String photo;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPhoto() {
			return photo;
		}
	}
}
