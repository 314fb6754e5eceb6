/*
 * Remote JSON request for logging in with an SMS code. addParam sends the user name, the user's
 * password field as "smscode", the country code, and the application's identify value. getURL
 * points the request at the configured validate-code login endpoint.
 */
package com.mivetia.bratania.core.mode.Verification.remote;

import android.content.Context;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.user.User;

import org.json.JSONException;

public class GETVerificactionLogin extends HSJSONRemoteService {

	private User currentUser;

	private Context context;

	public GETVerificactionLogin(User user, Context context) {
		this.currentUser = user;
		this.context = context;
		// Turns on the base request's encode and decode switches for this login call only.
		this.setEncoded(true);
		this.setDecoded(true);
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("username", currentUser.getUserName());
		mainParam.put("smscode", currentUser.getPassword());
		mainParam.put("country_code", currentUser.getCountryCode());
		mainParam.put("identify", NMApplicationContext.getInstance().getIdentify());
	}

	@Override
	public String getURL() {
		return Config.URL_LOGIN_VALIADTECODE;
	}

}
