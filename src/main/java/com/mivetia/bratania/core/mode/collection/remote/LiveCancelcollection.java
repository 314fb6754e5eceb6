/*
 * Remote request that mirrors LiveAddcollection with the same three parameters, but posts them to
 * Config.AUDIOLIVE_CANCEL_COLLECTION and exposes the result status.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveCancelcollection extends HSJSONRemoteService{


	private String content_id;
	private String type;

	public LiveCancelcollection(String content_id, String type) {
		this.type = type;
		this.content_id = content_id;
	}


	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		mainParam.put("id", content_id);
		// The empty blockid matches what the add request sends.
		mainParam.put("blockid" , "");
		
	}

	@Override
	protected String getURL() {
		return Config.AUDIOLIVE_CANCEL_COLLECTION;
	}


	/**
	 * Gives public access to the value of the inherited getResultStatus.
	 */
	public int getStatus() {
		return getResultStatus();
	}

}
