package com.mivetia.bratania.core.mode.Live_interact.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Live interaction request (username, content, bussiness_id). No endpoint of the backend
 * takes it, so the URL is null like GETupload_album.
 */
public class GET_liveface extends HSJSONRemoteService {
	private String username;
	private String content;
	private String bussiness_id;

	/**
	 * The values are only kept here; addParam puts them into the request.
	 */
	public GET_liveface(String username, String content, String bussiness_id) {
		this.username = username;
		this.content = content;
		this.bussiness_id = bussiness_id;
	}

	@Override
	protected void addParam() throws JSONException {
		// Keys go out exactly as spelled, bussiness_id included. A null value leaves its key out,
		// since JSONObject.put with null removes the key.
		mainParam.put("username", username);
		mainParam.put("content", content);
		mainParam.put("bussiness_id", bussiness_id);
	}

	@Override
	protected String getURL() {
		return null;
	}
}
