/*
 * Serializable list entry for a radio live item, extending BaseModel and nesting the presenter's
 * MediaBean. Most values are strings copied in by setters; duration is a long, and two booleans
 * mark live and ad entries. comment_count, like_count, is_collect and is_like can be set but have
 * no getters here, while adType has a getter but no setter.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.mode.BaseModel;

import java.io.Serializable;

/**
 * A radio live item of the live list.
 */
public class Livemode extends BaseModel implements Serializable {

	private String idX;
	private String name;
	private String live_start;
	private String live_end;
	private String timedesc;
	/**
	 * Raw JSON text kept as a string; it is not parsed by this class.
	 */
	private String json_param;
	private String icon;
	private String audio_url;
	private String nowplay;
	/**
	 * A string flag separate from the boolean liveTpype; nothing here keeps the two in step.
	 */
	private String islive;
	private String comment_count;
	private String like_count;
	private String is_collect;
	private String is_like;
	/**
	 * The only numeric field; it reads 0 when never set, and this class fixes no unit for it.
	 */
	private long duration;
	private boolean liveTpype;
	/**
	 * With no setter, this keeps its default false within the methods shown.
	 */
	private boolean adType;
	/**
	 * Null until setMedia is called; getMedia returns it unchecked.
	 */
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

	public String getLive_start() {
		return live_start;
	}

	public void setLive_start(String live_start) {
		this.live_start = live_start;
	}

	public String getLive_end() {
		return live_end;
	}

	public void setLive_end(String live_end) {
		this.live_end = live_end;
	}

	public String getTimedesc() {
		return timedesc;
	}

	public void setTimedesc(String timedesc) {
		this.timedesc = timedesc;
	}

	public String getJson_param() {
		return json_param;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public String getNowplay() {
		return nowplay;
	}

	public void setNowplay(String nowplay) {
		this.nowplay = nowplay;
	}

	public String getIslive() {
		return islive;
	}

	public void setIslive(String islive) {
		this.islive = islive;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isLiveTpype() {
		return liveTpype;
	}

	public void setLiveTpype(boolean liveTpype) {
		this.liveTpype = liveTpype;
	}

	public boolean isAdType() {
		return adType;
	}

	public MediaBean getMedia() {
		return media;
	}

	public void setMedia(MediaBean media) {
		this.media = media;
	}

	/**
	 * Static nested, so it holds no reference to a Livemode and serializes on its own; only name
	 * and photo can be read back.
	 */
	public static class MediaBean implements Serializable {

		private String uid;
		private String name;
		private String photo;
		private String job;
		private String follow;

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhoto() {
			return photo;
		}

		public void setPhoto(String photo) {
			this.photo = photo;
		}

		public void setJob(String job) {
			this.job = job;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}
	}
}
