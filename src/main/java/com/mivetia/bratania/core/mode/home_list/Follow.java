/*
 * Holds a user's follow list as Users entries of uid, nickname, face and invitation. invitation is
 * the only field with a setter, so code can change it on an entry after loading without
 * refetching.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * The users a user follows.
 */
public class Follow implements Serializable {

	private List<Users> users;

	public List<Users> getUsers() {
		return users;
	}

	public static class Users implements Serializable {

		private String uid;
		private String nickname;
		private String face;
		private String invitation;

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getFace() {
			return face;
		}

		public String getInvitation() {
			return invitation;
		}

		public void setInvitation(String invitation) {
			this.invitation = invitation;
		}
	}
}
