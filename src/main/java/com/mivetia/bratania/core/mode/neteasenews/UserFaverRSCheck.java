/*
 * Describes the remote check request. addParam puts type, id and blockid into mainParam under
 * those keys, and getURL points at Config.AUDIOLIVE_INTERACT.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class UserFaverRSCheck extends HSJSONRemoteService {
	
	private String type;
	
	private String id;
	
	private String blockId;

	/**
	 * Arguments come in type, id, blockid order, unlike UserFavorRSAdd, which takes type last.
	 */
	public UserFaverRSCheck(String type, String id, String blockid) {
		this.blockId = blockid;
		this.id = id;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		mainParam.put("id", id);
		mainParam.put("blockid",blockId);
	}

	@Override
	protected String getURL() {
		return Config.AUDIOLIVE_INTERACT;
	}
}
