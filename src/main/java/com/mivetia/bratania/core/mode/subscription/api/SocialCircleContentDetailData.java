/*
 * Serializable holder of one circle post. It keeps text fields, counters and flags as strings, a
 * MediaBean for the posting account, a CircleBean with the circle logo and a list of attached
 * Files. The like and comment counts, the like and collect flags and MediaBean.follow have
 * setters, so a loaded post can be updated in place; the other fields have only getters.
 */
package com.mivetia.bratania.core.mode.subscription.api;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post (get_social_circle_content_detail).
 */
public class SocialCircleContentDetailData implements Serializable {

	private String id;
	private String name;
	private String desc;
	private String time;
	private String content_type;
	/**
	 * Counts are strings, so any arithmetic needs parsing first, and Integer.parseInt throws
	 * NumberFormatException on a null or non-numeric value.
	 */
	private String like_count;
	private String comment_count;
	/**
	 * is_like and is_collect are strings, not booleans.
	 */
	private String is_like;
	private String is_collect;
	private String hide_name;
	private String content_scope;
	private MediaBean media;
	private CircleBean circle;
	/**
	 * Null when nothing fills it, since the field has no initializer.
	 */
	private List<Files> files;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getTime() {
		return time;
	}

	public String getContent_type() {
		return content_type;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getIs_like() {
		return is_like;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getHide_name() {
		return hide_name;
	}

	public String getContent_scope() {
		return content_scope;
	}

	public MediaBean getMedia() {
		return media;
	}

	public CircleBean getCircle() {
		return circle;
	}

	public List<Files> getFiles() {
		return files;
	}

	/**
	 * follow is the only field of this nested class with a setter.
	 */
	public static class MediaBean implements Serializable {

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

		public void setFollow(String follow) {
			this.follow = follow;
		}
	}

	/**
	 * Carries only the circle's logo.
	 */
	public static class CircleBean implements Serializable {

		private String logo;

		public String getLogo() {
			return logo;
		}
	}

	/**
	 * One attachment, holding its url and a description.
	 */
	public static class Files implements Serializable {

		private String url;
		private String desc;

		public String getUrl() {
			return url;
		}

		public String getDesc() {
			return desc;
		}
	}
}
