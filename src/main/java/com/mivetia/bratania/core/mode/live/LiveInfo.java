/*
 * Serializable holder of the stream addresses and identifiers of a live room, filled through
 * setters. Only the HLS pull address, room id and uid have getters, so the other fields can be
 * written here but not read back through this class.
 */
package com.mivetia.bratania.core.mode.live;

import java.io.Serializable;

/**
 * The pull/push addresses of a live room.
 */
public class LiveInfo implements Serializable {

	private String httpPullUrl;
	private String hlsPullUrl;
	private String rtmpPullUrl;
	private String pushUrl;
	private String name;
	/**
	 * Kept as text; nothing here parses it into a date or time.
	 */
	private String ctime;
	private String cid;
	private String roomId;
	private String uid;

	public void setHttpPullUrl(String httpPullUrl) {
		this.httpPullUrl = httpPullUrl;
	}

	public String getHlsPullUrl() {
		return hlsPullUrl;
	}

	public void setHlsPullUrl(String hlsPullUrl) {
		this.hlsPullUrl = hlsPullUrl;
	}

	public void setRtmpPullUrl(String rtmpPullUrl) {
		this.rtmpPullUrl = rtmpPullUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
