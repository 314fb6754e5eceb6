/*
 * Serializable snapshot of a live content's state: identifiers, flags and display settings, all
 * kept as strings, plus a nested LiveInfo with its stream addresses. Values are set field by field
 * and none are converted or checked, so callers compare the raw strings. cid, name, ispower,
 * live_is_login, live_display, live_icon and live_title have setters but no getters.
 */
package com.mivetia.bratania.core.mode.live;

import java.io.Serializable;

/**
 * The state of a live content (url_get_live_status).
 */
public class LiveStatus implements Serializable {

	private String cid;
	private String name;
	/**
	 * A String rather than an enum, so any value the reply carries is accepted and callers must
	 * compare with equals.
	 */
	private String status;
	private String type;
	/**
	 * Flags such as isfree are text, not booleans; a missing value stays null rather than false.
	 */
	private String isfree;
	private String ispower;
	private String live_is_login;
	private String live_display;
	private String live_model;
	private String live_icon;
	private String live_title;
	private String live_url;
	private String live_person_display;
	private String live_audio_img;
	/**
	 * Stays null until setLiveInfo is called, and getLiveInfo returns it unchecked, so callers
	 * must test it before reading stream addresses.
	 */
	private LiveInfo liveInfo;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public void setIspower(String ispower) {
		this.ispower = ispower;
	}

	public void setLive_is_login(String live_is_login) {
		this.live_is_login = live_is_login;
	}

	public void setLive_display(String live_display) {
		this.live_display = live_display;
	}

	public String getLive_model() {
		return live_model;
	}

	public void setLive_model(String live_model) {
		this.live_model = live_model;
	}

	public void setLive_icon(String live_icon) {
		this.live_icon = live_icon;
	}

	public void setLive_title(String live_title) {
		this.live_title = live_title;
	}

	public String getLive_url() {
		return live_url;
	}

	public void setLive_url(String live_url) {
		this.live_url = live_url;
	}

	public String getLive_person_display() {
		return live_person_display;
	}

	public void setLive_person_display(String live_person_display) {
		this.live_person_display = live_person_display;
	}

	public String getLive_audio_img() {
		return live_audio_img;
	}

	public void setLive_audio_img(String live_audio_img) {
		this.live_audio_img = live_audio_img;
	}

	public LiveInfo getLiveInfo() {
		return liveInfo;
	}

	public void setLiveInfo(LiveInfo liveInfo) {
		this.liveInfo = liveInfo;
	}
}
