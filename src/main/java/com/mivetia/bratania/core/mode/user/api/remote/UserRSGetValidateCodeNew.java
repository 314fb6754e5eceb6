/*
 * Builds the request for a verification code for a username and country code. The country code
 * defaults to "1" when the one-argument constructor is used, and the nickname key is always given
 * a null value.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 注册获取验证码，或通过手机找回密码
 * 
 * 
 */
public class UserRSGetValidateCodeNew extends HSJSONRemoteService {
	
	private String userName;
	
	private String countryCode = "1";
	
	public UserRSGetValidateCodeNew(String userName) {
		this.userName = userName;
	}

	/**
	 * The given country code replaces the default "1" even when it is null.
	 */
	public UserRSGetValidateCodeNew(String userName, String countrycode) {
		this.userName = userName;
		this.countryCode = countrycode;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("username", userName);
		mainParam.put("nickname", null);
		mainParam.put("country_code", countryCode);
	}

	@Override
	public String getURL() {
		return Config.URL_ENROL_CHECKUSER;
	}

}
