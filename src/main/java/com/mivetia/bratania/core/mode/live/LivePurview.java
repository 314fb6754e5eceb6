/*
 * Holds the string data describing one live channel's access and display settings, with a plain
 * getter and setter for each field and no checks.
 */
package com.mivetia.bratania.core.mode.live;

import java.io.Serializable;

/**
 * Uses default Java serialization, so all twelve fields are written because none is transient. No
 * serialVersionUID is declared, so adding, removing or renaming a field changes the serialized
 * form, and copies stored before the change will not load.
 */
public class LivePurview implements Serializable {
	
	/**
	 * Every field starts null, and each setter stores whatever it is given, including null or
	 * empty strings.
	 */
	private String content_id;
	private String ch_icon;
	private String ch_desc;
	private String uid;
	private String ch_title;
	private String cid;
	private String live_address;
	private String roomid;
	private String waterLogo;
	private String live_model;
	private String live_display;
	private String live_screen;
	

	public String getContent_id() {
		return content_id;
	}

	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getLive_address() {
		return live_address;
	}

	public void setLive_address(String live_address) {
		this.live_address = live_address;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCh_icon() {
		return ch_icon;
	}

	public void setCh_icon(String ch_icon) {
		this.ch_icon = ch_icon;
	}

	public String getCh_title() {
		return ch_title;
	}

	public void setCh_title(String ch_title) {
		this.ch_title = ch_title;
	}

	public String getCh_desc() {
		return ch_desc;
	}

	public void setCh_desc(String ch_desc) {
		this.ch_desc = ch_desc;
	}

	public String getWaterLogo() {
		return waterLogo;
	}

	public void setWaterLogo(String waterLogo) {
		this.waterLogo = waterLogo;
	}

	public String getLive_model() {
		return live_model;
	}

	public void setLive_model(String live_model) {
		this.live_model = live_model;
	}

	public String getLive_display() {
		return live_display;
	}

	public void setLive_display(String live_display) {
		this.live_display = live_display;
	}

	public String getLive_screen() {
		return live_screen;
	}

	public void setLive_screen(String live_screen) {
		this.live_screen = live_screen;
	}

	

}
