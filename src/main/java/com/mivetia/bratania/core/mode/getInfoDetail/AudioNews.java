/*
 * Serializable data holder for one audio entry: text fields for identity, timing, counters, flags
 * and display options, a nested MediaBean for the publishing account, and lists of imgs and of
 * further AudioNews entries. Accessors only store and return references, so counters stay strings
 * and unset fields read as null, 0 or false.
 */
package com.mivetia.bratania.core.mode.getInfoDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 音频新闻
 * Audio item: Gson-parsed for the detail reply, filled by hand from list replies.
 */
public class AudioNews implements Serializable {

	private String id;
	private String name;
	private String desc;
	private String icon;
	private String addtime;
	private String timedesc;
	private String audio_url;
	private String detail;
	/**
	 * No setter exists in this class, so code using only these accessors cannot change it from its
	 * default 0.
	 */
	private long duration;
	/**
	 * Counters are kept as text; adding to one means parsing it, and Integer.parseInt throws on
	 * null or an empty string.
	 */
	private String like_count;
	private String comment_count;
	private String audio_commentcount;
	private String is_like;
	private String is_collect;
	private String json_param;
	private String content_type;
	private String playlist_id;
	private String uid;
	private String nickname;
	private String photo;
	private String job;
	private String is_extendread;
	private String extendread_intro;
	private String view_count;
	private String url;
	private String siteId;
	private String showtype;
	private String videotype;
	private String h_type;
	private int num;
	/**
	 * Starts false and is read through isIsexpand, the bean-style getter name for a boolean field
	 * called isexpand.
	 */
	private boolean isexpand;
	/**
	 * Null until setMedia is called, so callers reading its fields must check for null first.
	 */
	private MediaBean media;
	private List<imgs> imgs;
	/**
	 * Holds entries of this same type, so an item can carry a list of items, each with its own
	 * audios list.
	 */
	private List<AudioNews> audios;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getTimedesc() {
		return timedesc;
	}

	public void setTimedesc(String timedesc) {
		this.timedesc = timedesc;
	}

	public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getDuration() {
		return duration;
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

	public String getAudio_commentcount() {
		return audio_commentcount;
	}

	public void setAudio_commentcount(String audio_commentcount) {
		this.audio_commentcount = audio_commentcount;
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

	public String getJson_param() {
		return json_param;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getPlaylist_id() {
		return playlist_id;
	}

	public void setPlaylist_id(String playlist_id) {
		this.playlist_id = playlist_id;
	}

	/**
	 * This getter and the five after it have no matching setters in this class.
	 */
	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getJob() {
		return job;
	}

	public String getIs_extendread() {
		return is_extendread;
	}

	public String getExtendread_intro() {
		return extendread_intro;
	}

	/**
	 * This setter and the five after it have no matching getters, so these values cannot be read
	 * back through this class.
	 */
	public void setView_count(String view_count) {
		this.view_count = view_count;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	public void setH_type(String h_type) {
		this.h_type = h_type;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isIsexpand() {
		return isexpand;
	}

	public void setIsexpand(boolean isexpand) {
		this.isexpand = isexpand;
	}

	public MediaBean getMedia() {
		return media;
	}

	public void setMedia(MediaBean media) {
		this.media = media;
	}

	public List<imgs> getImgs() {
		return imgs;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes by the caller show up in this object;
	 * null when never filled.
	 */
	public List<AudioNews> getAudios() {
		return audios;
	}

	/**
	 * Serializable like its outer class, since serializing an AudioNews also writes the MediaBean
	 * it references, and a non-serializable one would make ObjectOutputStream throw
	 * NotSerializableException.
	 */
	public static class MediaBean implements Serializable {

		private String uid;
		private String name;
		private String photo;
		private String job;
		/**
		 * Kept as a string rather than a boolean, so callers compare text instead of testing true
		 * or false.
		 */
		private String follow;
		private String is_media;

		public String getUid() {
			return uid;
		}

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

		public String getJob() {
			return job;
		}

		public void setJob(String job) {
			this.job = job;
		}

		public String getFollow() {
			return follow;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}

		public String getIs_media() {
			return is_media;
		}

		public void setIs_media(String is_media) {
			this.is_media = is_media;
		}
	}

	/**
	 * Has no fields, so each instance carries no data; it implements Serializable so the imgs list
	 * can be written along with AudioNews.
	 */
	public static class imgs implements Serializable {

	}
}
