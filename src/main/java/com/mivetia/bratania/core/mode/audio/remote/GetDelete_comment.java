/*
 * Request for deleting a comment: the comment id and content id are added to mainParam and sent to
 * Config.URL_DELETE_COMMENT, and GetBSDelete_comment runs it.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 评论删除接口
 * 
 */
public class GetDelete_comment extends HSJSONRemoteService {
	private String cid;
	private String content_id;

	public GetDelete_comment(String cid, String content_id) {
		this.cid = cid;
		this.content_id = content_id;
	}

	@Override
	protected void addParam() throws JSONException {
		// The comment id goes under "cid"; both values are sent as given, with no check for null
		// or empty.
		mainParam.put("cid", cid);
		mainParam.put("content_id", content_id);
	}

	@Override
	protected String getURL() {
		return Config.URL_DELETE_COMMENT;
	}
}
