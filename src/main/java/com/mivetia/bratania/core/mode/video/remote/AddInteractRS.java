/*
 * Builds a request that sends a video id and a like or dislike action. addParam writes both into
 * the inherited mainParam under keys id and action, getURL supplies Config.URL_ADD_INTERACT, and
 * getStatus returns the inherited result status.
 */
package com.mivetia.bratania.core.mode.video.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * @description 在线视频 添加/取消 喜欢或者不喜欢
 * 
 * @category 远程视频添加喜欢和不喜欢，用于接口类
 * 
 */
public class AddInteractRS extends HSJSONRemoteService {

	private String id;
	private String action;

	/**
	 * 
	 * @param id
	 *            视频ID
	 * @param action
	 *            喜欢或不喜欢的动作
	 */
	public AddInteractRS(String id, String action) {
		this.id = id;
		this.action = action;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
		mainParam.put("action", action);
	}

	@Override
	protected String getURL() {
		return Config.URL_ADD_INTERACT;
	}

	/**
	 * 返回请求结果状态
	 * */
	public int getStatus() {
		return this.getResultStatus();
	}

}
