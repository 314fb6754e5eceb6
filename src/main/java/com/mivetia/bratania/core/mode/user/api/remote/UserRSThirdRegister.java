/*
 * Remote request that registers a third-party account and binds a phone number to it. Callers set
 * the seven fields, addParam copies them into mainParam, and getURL points at
 * Config.URL_THIRD_REGISTER.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 第三方帐号注册并绑定手机，返回与登录相同的用户数据
 * 
 */
public class UserRSThirdRegister extends HSJSONRemoteService {

	private String countryCode;

	private String number;

	private String password;

	private String verifyCode;

	private String uid;

	private String nickname;

	private String type;

	@Override
	protected void addParam() throws JSONException {
		// The request keys are lower-case (countrycode, verifycode) and differ from the camel-case
		// field names, so renaming a field must keep these keys unchanged.
		mainParam.put("countrycode", countryCode);
		mainParam.put("number", number);
		// The password is placed in the request exactly as it was passed to setPassword.
		mainParam.put("password", password);
		mainParam.put("verifycode", verifyCode);
		mainParam.put("uid", uid);
		mainParam.put("nickname", nickname);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.URL_THIRD_REGISTER;
	}

	/**
	 * addParam reads the fields when it runs, so values set after that point are not sent.
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setType(String type) {
		this.type = type;
	}
}
