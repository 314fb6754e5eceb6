/*
 * Requests details for one content item. addParam sends the stored content_id under the same key
 * through the inherited mainParam, getURL returns Config.URL_GET_VIDEO_DETAIL, and getStatue
 * returns the inherited result status.
 */
package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取视频详情
 * 
 */
public class VideoDetailRSGetAll extends HSJSONRemoteService {

	private String content_id;

	public VideoDetailRSGetAll(String content_id) {
		this.content_id = content_id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id", content_id);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_VIDEO_DETAIL;
	}

	public int getStatue() {
		return this.getResultStatus();
	}
}
