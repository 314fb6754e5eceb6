/*
 * Builds the add-favourite request: type, id and blockid go into mainParam, and the request
 * targets Config.URL_ADD_FAVOR.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class UserFavorRSAdd extends HSJSONRemoteService {
	
	/**
	 * This default is sent whenever the two-argument constructor is used.
	 */
	private String type = "1";
	
	private String id;

	private String blockID;

	public UserFavorRSAdd(String id, String blockID) {
		this.id = id;
		this.blockID = blockID;
	}
	
	public UserFavorRSAdd(String id, String blockID, String type) {
		this.id = id;
		this.blockID = blockID;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		mainParam.put("id", id);
		// The JSON key is lower-case "blockid", even though the field is blockID.
		mainParam.put("blockid", blockID);
	}

	@Override
	protected String getURL() {
		return Config.URL_ADD_FAVOR;
	}
}
