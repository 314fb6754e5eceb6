/*
 * Serializable bullet comment that extends BaseModel. Its idX, uid, content, time and show fields
 * are set through setters, and only content and time can be read back in this class.
 */
package com.mivetia.bratania.core.mode.video;

import com.mivetia.bratania.core.mode.BaseModel;

import java.io.Serializable;

/**
 * A bullet comment of a video.
 */
public class VideoBarrageMode extends BaseModel implements Serializable {

	private String idX;
	private String uid;
	private String content;
	private String time;
	/**
	 * Defaults to false until setShow is called.
	 */
	private boolean show;

	public void setIdX(String idX) {
		this.idX = idX;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
