/*
 * Remote request that marks a content item as collected by posting its id and type to
 * Config.AUDIOLIVE_COLLECTION through the inherited mainParam.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public  class LiveAddcollection extends HSJSONRemoteService{


	private String content_id;
	private String type;

	

	public LiveAddcollection(String content_id, String type) {
		this.type = type;
		this.content_id = content_id;
	}



	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		// The content id goes out under the key id, not content_id.
		mainParam.put("id", content_id);
		// blockid is always sent, and always as an empty string.
		mainParam.put("blockid" , "");
		


	}

	@Override
	protected String getURL() {
		return Config.AUDIOLIVE_COLLECTION;
	}
}
