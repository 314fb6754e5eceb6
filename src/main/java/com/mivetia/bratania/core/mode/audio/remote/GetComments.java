/*
 * Request for a content's collect, like and comment counts: content_id is sent under "content_id"
 * to Config.COMMENTS_GET, and GetBSComments parses the reply into Interact.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取内容的收藏、点赞及评论数
 * 
 */
public class GetComments extends HSJSONRemoteService {
	private String content_id;

	public GetComments(String content_id) {
		this.content_id = content_id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id", content_id);
	}

	@Override
	protected String getURL() {
		return Config.COMMENTS_GET;
	}
}
