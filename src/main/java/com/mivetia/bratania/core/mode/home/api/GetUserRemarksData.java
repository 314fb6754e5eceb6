/*
 * Wraps the remarks reply. list holds one Result per user, pairing that user's uid with the remark
 * text in desc, and stays null unless parsing fills it.
 */
package com.mivetia.bratania.core.mode.home.api;

import java.io.Serializable;
import java.util.List;

/**
 * The caller's remarks on other users (get_user_remarks).
 */
public class GetUserRemarksData implements Serializable {

	private List<Result> list;

	public List<Result> getList() {
		return list;
	}

	public static class Result implements Serializable {

		private String uid;
		private String desc;

		public String getUid() {
			return uid;
		}

		public String getDesc() {
			return desc;
		}
	}
}
