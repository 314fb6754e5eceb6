/*
 * Sends a logoff request to the configured logoff URL. addParam adds no parameters of its own.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 退出登录.
 * 
 */
public class BSUserLogoff extends HSJSONRemoteService {

	@Override
	public String getURL() {
		return Config.URL_LOGOFF_USER;
	}

	@Override
	protected void addParam() throws JSONException {

	}

}
