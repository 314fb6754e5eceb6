/*
 * Remote JSON request aimed at Config.URL_UPDATE_APP_VERSION; addParam adds nothing, so the
 * endpoint is queried without extra parameters.
 */
package com.mivetia.bratania.core.mode.updatecode.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class AppVersionRSUpdate extends HSJSONRemoteService{
	@Override
	protected String getURL() {
		return Config.URL_UPDATE_APP_VERSION;
	}

	@Override
	protected void addParam() throws JSONException {

	}
}
