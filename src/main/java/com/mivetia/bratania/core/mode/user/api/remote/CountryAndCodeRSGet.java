/*
 * Requests the list of countries and their dialling codes, sending the version string passed to
 * the constructor as the "version" main parameter.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取所有国家和区号
 * 
 */
public class CountryAndCodeRSGet extends HSJSONRemoteService {

	/**
	 * Package-private and set only by the constructor, then sent as given.
	 */
	String version;

	public CountryAndCodeRSGet(String version) {
		this.version = version;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("version", version);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_COUNTRIES;
	}

}
