/*
 * Requests the subtitle corrections of one video. addParam sends the stored video id under key id
 * through the inherited mainParam, and getURL returns Config.GET_SUBTITLE_CORRECTS.
 */
package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * @description 获取在线视频字幕列表信息
 * 
 * @category 远程视频字幕列表，用于接口类
 * 
 */
public class VideoSubtitleListRSGetter extends HSJSONRemoteService {

	private String id;

	// id 是视频的ID
	public VideoSubtitleListRSGetter(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.GET_SUBTITLE_CORRECTS;
	}

}
