/*
 * Holds one page of comments, with a total kept as text. Each CommentDean carries its author,
 * content, time, like state and a replys list of the same type.
 */
package com.mivetia.bratania.core.mode.home_list;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments of a content item.
 */
public class AudioComment implements Serializable {

	/**
	 * Kept as text, so compare it with comments.size() only after converting it to a number.
	 */
	private String total;
	private List<CommentDean> comments;

	public String getTotal() {
		return total;
	}

	public List<CommentDean> getComments() {
		return comments;
	}

	public static class CommentDean implements Serializable {

		private String tid;
		private String uid;
		private String nickname;
		private String face;
		private String content;
		private String dateline;
		private String like_count;
		private String is_like;
		/**
		 * Same CommentDean type, so replies could themselves hold replies; code walking them must
		 * check for null at each level.
		 */
		private List<CommentDean> replys;

		public String getTid() {
			return tid;
		}

		public String getUid() {
			return uid;
		}

		public String getNickname() {
			return nickname;
		}

		public String getFace() {
			return face;
		}

		public String getContent() {
			return content;
		}

		public String getDateline() {
			return dateline;
		}

		public String getLike_count() {
			return like_count;
		}

		/**
		 * like_count and is_like are the only writable fields, so a like toggle can update a
		 * comment in place without reloading the page.
		 */
		public void setLike_count(String like_count) {
			this.like_count = like_count;
		}

		public String getIs_like() {
			return is_like;
		}

		public void setIs_like(String is_like) {
			this.is_like = is_like;
		}

		public List<CommentDean> getReplys() {
			return replys;
		}
	}
}
