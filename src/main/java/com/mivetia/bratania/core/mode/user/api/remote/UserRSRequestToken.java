/*
 * Logs in with a user's username, password and country code to get a token back. The constructor
 * switches on the base service's encoded and decoded flags before any parameters are built.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import android.content.Context;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.user.User;

import org.json.JSONException;

/**
 * 传入username和password,返回token
 * 
 */
public class UserRSRequestToken extends HSJSONRemoteService {

	private User currentUser;
	private Context context;

	public UserRSRequestToken(User currentUser, Context context) {
		this.currentUser = currentUser;
		this.context = context;
		this.setEncoded(true);
		this.setDecoded(true);
	}

	@Override
	protected void addParam() throws JSONException {
		// Values are read from the user when addParam runs, not at construction, so changes made
		// to the user in between are sent.
		mainParam.put("username", currentUser.getUserName());
		mainParam.put("password", currentUser.getPassword());
		mainParam.put("country_code", currentUser.getCountryCode());
	}

	@Override
	public String getURL() {
		return Config.URL_LOGIN_USER;
	}
}
