/*
 * Request behind GetBSAudioList, sent to Config.AUDIO_RECOMMEND with parameters built from its
 * constructor values.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetRSAudioList extends HSJSONRemoteService {
	private String type;
	private String content_id;
	private String endItem;
	private String orderby;

	public GetRSAudioList(String type, String content_id, String endItem,
			String orderby) {
		this.type = type;
		this.content_id = content_id;
		this.endItem = endItem;
		this.orderby = orderby;
	}

	/**
	 * mainParam carries type and the endItem value, the latter under the lowercase key "enditem".
	 */
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		mainParam.put("enditem", endItem);

	}

	@Override
	protected String getURL() {
		return Config.AUDIO_RECOMMEND;
	}
}
