/*
 * Posts one barrage comment for a video. The constructor stores the video id, the text and the
 * time position as strings, addParam copies them into the inherited mainParam under keys id,
 * content and time, getURL points at Config.URL_ADD_VIDEO_BARRAGE, and getStatus reads the
 * inherited result status.
 */
package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * @description 在线视频添加弹幕
 * 
 * @category 远程视频添加弹幕，用于接口类
 * 
 */
public class AideoAddBarrageRSAdd extends HSJSONRemoteService {
	private String id;
	private String content;
	private String time;

	/**
	 * 
	 * @param id
	 *            视频ID
	 * @param content
	 *            弹幕内容
	 * @param time
	 *            弹幕时间位置
	 */
	public AideoAddBarrageRSAdd(String id, String content, String time) {
		this.id = id;
		this.content = content;
		this.time = time;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
		mainParam.put("content", content);
		mainParam.put("time", time);
	}

	@Override
	protected String getURL() {
		return Config.URL_ADD_VIDEO_BARRAGE;
	}

	public int getStatus() {
		return this.getResultStatus();
	}
}
