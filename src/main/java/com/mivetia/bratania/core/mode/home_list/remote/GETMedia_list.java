/*
 * Parameterless request: addParam leaves mainParam untouched and getURL returns
 * Config.URL_MEDIA_LIST, so every call hits the same endpoint with no arguments.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETMedia_list extends HSJSONRemoteService {

	public GETMedia_list() {

	}

	@Override
	protected void addParam() throws JSONException {

	}

	@Override
	protected String getURL() {
		return Config.URL_MEDIA_LIST;
	}
}
