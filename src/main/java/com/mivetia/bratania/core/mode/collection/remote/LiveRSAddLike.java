/*
 * Remote request that posts a content id and an interactive type to Config.AUDIOLIVE_LIKE. The
 * keys are the same as the field names.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public  class LiveRSAddLike extends HSJSONRemoteService{


	private String content_id;
	private String interactive_type;

	

	public LiveRSAddLike(String content_id, String interactive_type) {
		this.interactive_type = interactive_type;
		this.content_id = content_id;
	}



	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id", content_id);
		mainParam.put("interactive_type", interactive_type);
	}

	@Override
	protected String getURL() {
		return Config.AUDIOLIVE_LIKE;
	}
}
