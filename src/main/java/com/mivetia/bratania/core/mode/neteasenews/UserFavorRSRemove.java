/*
 * Builds the cancel-favourite request, sending type, id and blockid in mainParam to
 * Config.AUDIOLIVE_CANCEL_COLLECTION.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class UserFavorRSRemove extends HSJSONRemoteService {

	private String type;

	private String id;

	private String blockid;

	/**
	 * Takes the same type, id, blockid order as UserFaverRSCheck, so the same three values can
	 * feed both requests.
	 */
	public UserFavorRSRemove(String type, String id, String blockid) {
		this.type = type;
		this.id = id;
		this.blockid = blockid;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		mainParam.put("id", id);
		mainParam.put("blockid", blockid);
	}

	@Override
	protected String getURL() {
		return Config.AUDIOLIVE_CANCEL_COLLECTION;
	}
}
