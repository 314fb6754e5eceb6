/*
 * Remote JSON request that sends a user name and code to the configured get-validate-code
 * endpoint; GETVerification's result status is read by GETBSVerification.
 */
package com.mivetia.bratania.core.mode.Verification.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETVerification extends HSJSONRemoteService {

	private String username;
	private String code;

	public GETVerification(String username, String code) {
		this.username = username;
		this.code = code;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("username", username);
		mainParam.put("code", code);
	}

	@Override
	protected String getURL() {
		return Config.URL_USER_GET_VALIDATE_CODE;
	}
}
