/*
 * Request with no parameters: addParam adds nothing to mainParam and getURL returns
 * Config.URL_GET_HOME_RECOMMED.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETHomeCommend extends HSJSONRemoteService {

	public GETHomeCommend() {

	}

	@Override
	protected void addParam() throws JSONException {

	}

	@Override
	protected String getURL() {
		return Config.URL_GET_HOME_RECOMMED;
	}
}
