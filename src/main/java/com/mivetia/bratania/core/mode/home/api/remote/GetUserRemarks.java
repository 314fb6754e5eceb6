package com.mivetia.bratania.core.mode.home.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request for the remarks the caller wrote on other users.
 */
public class GetUserRemarks extends HSJSONRemoteService {

	/**
	 * Left empty: the request sends no parameters of its own.
	 */
	@Override
	protected void addParam() throws JSONException {
	}

	@Override
	protected String getURL() {
		return Config.GET_USER_REMARKS;
	}
}
