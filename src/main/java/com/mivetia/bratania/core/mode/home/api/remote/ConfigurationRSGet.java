/*
 * addParam adds nothing. The request goes to the address in Config.IS_LIVE, so changing that
 * constant changes where the configuration is loaded from.
 */
package com.mivetia.bratania.core.mode.home.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request for the server's configuration of the app.
 */
public class ConfigurationRSGet extends HSJSONRemoteService {

	@Override
	protected void addParam() throws JSONException {
	}

	@Override
	protected String getURL() {
		return Config.IS_LIVE;
	}
}
