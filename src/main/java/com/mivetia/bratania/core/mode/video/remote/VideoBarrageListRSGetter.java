/*
 * Requests the barrage list of one video. addParam places the stored video id in the inherited
 * mainParam under key id, and getURL returns Config.URL_GET_VIDEO_BARRAGE_LIST; no status accessor
 * is defined here.
 */
package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * @description 获取在线视频弹幕列表信息
 * 
 * @category 远程获取弹幕列表，用于接口类
 * 
 */
public class VideoBarrageListRSGetter extends HSJSONRemoteService {

	/**
	 * 视频id
	 */
	private String id;

	public VideoBarrageListRSGetter(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_VIDEO_BARRAGE_LIST;
	}

}
