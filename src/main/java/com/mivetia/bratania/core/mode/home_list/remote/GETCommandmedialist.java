/*
 * Request that sends a single scope value in mainParam to the Config.GET_COMMAND_MEDID_LIST
 * endpoint.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETCommandmedialist extends HSJSONRemoteService {

	private String scope;

	public GETCommandmedialist(String scope) {
		this.scope = scope;
	}

	@Override
	protected void addParam() throws JSONException {

		// The scope string is sent as given; nothing here defaults or checks it.
		mainParam.put("scope", scope);
	}

	@Override
	protected String getURL() {
		return Config.GET_COMMAND_MEDID_LIST;
	}
}
