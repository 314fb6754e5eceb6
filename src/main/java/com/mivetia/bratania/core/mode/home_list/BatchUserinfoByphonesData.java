/*
 * Holds the users matched from a batch of phone numbers. list has one Users entry per match, with
 * uid, nickname, face and follow as strings; the phone numbers themselves are not kept.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * Registered users among the phone numbers sent.
 */
public class BatchUserinfoByphonesData implements Serializable {

	private List<Users> list;

	public List<Users> getList() {
		return list;
	}

	public static class Users implements Serializable {

		private String uid;
		private String nickname;
		private String face;
		private String follow;

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getFace() {
			return face;
		}

		public String getFollow() {
			return follow;
		}
	}
}
