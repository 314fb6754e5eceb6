/*
 * Request that fetches all ad layers from the loading-advertisement URL, sending the version the
 * caller already has.
 */
package com.mivetia.bratania.core.mode.advert.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class AdlodingGetAll extends HSJSONRemoteService {

	private String currentVersion;

	@Override
	protected String getURL() {
		return Config.URL_LOADING_ADVERTISES;
	}

	@Override
	protected void addParam() throws JSONException {
		// A null version leaves the key out of the request, since org.json's put removes it.
		this.mainParam.put("resultversion", currentVersion);// 参数
																// resultversion

	}

	public String getCurrentVersion() {
		return currentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}
}
