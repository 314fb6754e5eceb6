/*
 * Registers a new account by posting the codeidentity value, username, password, nickname, a fixed
 * source and a country code to the registration URL. Every value except the source comes from the
 * constructor.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 用户注册,使用codeidentity校验
 * 
 */
public class UserRSRegisterNew extends HSJSONRemoteService {
	
	private String codeidentity;

	private String userName;

	private String passWord;

	private String nickName;

	/**
	 * Fixed at "2" and has no setter, so every registration sends the same source.
	 */
	private String source = "2";
	
	/**
	 * The only constructor always overwrites this default, even with null.
	 */
	private String countryCode = "1";

	public UserRSRegisterNew(String codeidentity, String userName, String nickName, String passWord, String countryCode) {
		this.userName = userName;
		this.nickName = nickName;
		this.passWord = passWord;
		this.countryCode = countryCode;
		this.codeidentity = codeidentity;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("codeidentity", this.codeidentity);
		mainParam.put("username", userName);
		mainParam.put("password", passWord);
		mainParam.put("nickname", nickName);
		mainParam.put("source", source);
		mainParam.put("country_code", countryCode);
	}

	@Override
	protected String getURL() {
		return Config.URL_USER_REGISTER;
	}

}
