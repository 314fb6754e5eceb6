/*
 * Remote JSON request that sends a single "id" parameter to the configured add-interest endpoint;
 * GetBSAdd_interestin builds it and reads its status.
 */
package com.mivetia.bratania.core.mode.Languages.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class Getadd_interestin extends HSJSONRemoteService {

	private String id;

	public Getadd_interestin(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.URL_ADD_INTERESTIN;
	}
}
