/*
 * Serializable record of one content item's interaction state. It holds whether the caller
 * collected and liked the item, plus the item's comment and like counts.
 */
package com.mivetia.bratania.core.mode.Live_interact;

import java.io.Serializable;

/**
 * The caller's interaction with a content item.
 */
public class Interact implements Serializable {

	private String content_id;
	/**
	 * Flags and counts are all kept as text; no value is checked or parsed here, so callers must
	 * convert them before use.
	 */
	private String is_collect;
	private String is_like;
	private String comment_count;
	private String like_count;

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public String getIs_like() {
		return is_like;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}
}
