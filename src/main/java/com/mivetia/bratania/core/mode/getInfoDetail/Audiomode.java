/*
 * Model for one audio item, extending BaseModel with title, duration, live start and end times,
 * category and room ids, like count, a json_param link string and boolean type flags.
 * GetInfoAudioBS fills content_id, title, url, time_long and json_param; every other field keeps
 * its default until its setter is called.
 */
package com.mivetia.bratania.core.mode.getInfoDetail;

import com.mivetia.bratania.core.mode.BaseModel;

/**
 * 音频新闻
 * 
 */
public class Audiomode extends BaseModel {

	private String title;

	/**
	 * duration is a long while time_long is a string, and nothing here keeps the two in step.
	 */
	private long duration;
	private String live_starttime;
	private String live_endtime;
	private String cid;
	private String category_id;
	private String icon;
	private String likecount;
	private String roomid;
	private boolean isPraise=false;
	private String content_id;
	private String json_param;
	/************直播分类图标**************/
	private boolean isLiveTpype = false;
	/**
	 * Starts false like isLiveTpype; the two flags are independent, so both can be true at once.
	 */
	private boolean isAdType = false;
	private String time_long;
	/**
	 * GetInfoAudioBS stores the reply's audio_url here, not the reply's url field.
	 */
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getTime_long() {
		return time_long;
	}

	public void setTime_long(String time_long) {
		this.time_long = time_long;
	}

	public String getJson_param() {
		return json_param;
	}

	public void setJson_param(String json_param) {
		this.json_param = json_param;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isLiveTpype() {
		return isLiveTpype;
	}

	public void setLiveTpype(boolean isLiveTpype) {
		this.isLiveTpype = isLiveTpype;
	}

	public String getLive_starttime() {
		return live_starttime;
	}

	public void setLive_starttime(String live_starttime) {
		this.live_starttime = live_starttime;
	}

	public String getLive_endtime() {
		return live_endtime;
	}

	public void setLive_endtime(String live_endtime) {
		this.live_endtime = live_endtime;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public boolean isAdType() {
		return isAdType;
	}

	public void setAdType(boolean isAdType) {
		this.isAdType = isAdType;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLikecount() {
		return likecount;
	}

	public void setLikecount(String likecount) {
		this.likecount = likecount;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}
}
