/*
 * Serializable entry of a video list that extends BaseModel. It holds string fields for the video
 * and its display, plus a nested MediaBean with uid, name, job, photo and follow. Most fields have
 * only setters in this class, so the entry is filled field by field; idX, name and icon also have
 * getters.
 */
package com.mivetia.bratania.core.mode.subscription.api;

import com.mivetia.bratania.core.mode.BaseModel;

import java.io.Serializable;

/**
 * A video of the video list.
 */
public class VideoListMode extends BaseModel implements Serializable {

	private String idX;
	private String name;
	private String desc;
	private String icon;
	private String tag;
	private String timedesc;
	private String video_url;
	private String view_count;
	/**
	 * Kept as a plain string; nothing in this class parses it.
	 */
	private String json_param;
	private String showtype;
	private String videotype;
	/**
	 * is_playlist and videocount are strings as well, so none of the flags or counts here are
	 * typed.
	 */
	private String is_playlist;
	private String videocount;
	private MediaBean media;

	public String getIdX() {
		return idX;
	}

	public void setIdX(String idX) {
		this.idX = idX;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTimedesc(String timedesc) {
		this.timedesc = timedesc;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	public void setIs_playlist(String is_playlist) {
		this.is_playlist = is_playlist;
	}

	public void setVideocount(String videocount) {
		this.videocount = videocount;
	}

	/**
	 * Stores the given reference, so later changes to that MediaBean show through this entry.
	 */
	public void setMedia(MediaBean media) {
		this.media = media;
	}

	/**
	 * Despite sharing its name with the MediaBean classes in VideoDetailMode and
	 * SocialCircleContentDetailData, this is a separate class; it adds job, and every field has a
	 * setter and none has a getter.
	 */
	public static class MediaBean implements Serializable {

		private String uid;
		private String name;
		private String job;
		private String photo;
		private String follow;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setJob(String job) {
			this.job = job;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}
	}
}
