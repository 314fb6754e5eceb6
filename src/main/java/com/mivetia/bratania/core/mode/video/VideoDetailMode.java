/*
 * Serializable detail of one video that extends BaseModel. It holds string fields for the video,
 * its counts and its like and collect flags, a list of bitstreams, a list of TranslateBean texts
 * and a nested MediaBean. Every field except h_type has a getter and no setter; h_type has a
 * setter and no getter.
 */
package com.mivetia.bratania.core.mode.video;

import com.mivetia.bratania.core.mode.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A video (url_get_video_detail). id is the server id; idX is not sent.
 */
public class VideoDetailMode extends BaseModel implements Serializable {

	private String idX;
	private String name;
	private String desc;
	private String icon;
	private String video_url;
	private String playlist_id;
	/**
	 * likecount has no underscore while comment_count has one, so each name must be matched
	 * exactly; both counts are strings and must be parsed before any arithmetic.
	 */
	private String likecount;
	private String comment_count;
	private String is_like;
	private String is_collect;
	private String h_type;
	/**
	 * bitstreams and translate are null when nothing fills them, and their getters return the
	 * stored lists as they are.
	 */
	private List<String> bitstreams;
	private List<TranslateBean> translate;
	private MediaBean media;

	public String getIdX() {
		return idX;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getVideo_url() {
		return video_url;
	}

	public String getPlaylist_id() {
		return playlist_id;
	}

	public String getLikecount() {
		return likecount;
	}

	public String getComment_count() {
		return comment_count;
	}

	public String getIs_like() {
		return is_like;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setH_type(String h_type) {
		this.h_type = h_type;
	}

	public List<String> getBitstreams() {
		return bitstreams;
	}

	public List<TranslateBean> getTranslate() {
		return translate;
	}

	public MediaBean getMedia() {
		return media;
	}

	/**
	 * Wraps one text string.
	 */
	public static class TranslateBean implements Serializable {

		private String text;

		public String getText() {
			return text;
		}
	}

	/**
	 * Read-only: unlike SocialCircleContentDetailData.MediaBean, follow has no setter here.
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
	}
}
