/*
 * Sends a third-party registration with the number, password, country code, verification code,
 * uid, nickname and type set in the constructor. On status 100 it builds a local User from the
 * entered credentials and the JSON response and passes it to afterBindingPhone; the status is
 * returned in every case.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.remote.UserRSThirdRegister;

import org.json.JSONObject;

public class UserBSThirdRegister extends BizService {

	private String password;
	private String number;
	private String countrycode;
	private String nickname;
	private String type;
	private String uid;
	private Context context;
	
	UserRSThirdRegister rs = null;

	public UserBSThirdRegister(Context context, String uid, String nickname,
			String type, String number, String password, String countrycode,
			String code) {
		super(context);
		this.context = context;
		this.type = type;
		this.number = number;
		this.password = password;
		this.countrycode = countrycode;
		rs = new UserRSThirdRegister();
		rs.setCountryCode(countrycode);
		rs.setNumber(number);
		rs.setPassword(password);
		rs.setVerifyCode(code);
		rs.setUid(uid);
		rs.setNickname(nickname);
		rs.setType(type);
	}

	@Override
	protected Object onExecute() throws Exception {
		Object object = rs.syncExecute();

		int status = rs.getResultStatus();

		if (status == 100) {
			User user = new User();
			user.setUserName(number);
			user.setCountryCode(countrycode);
			user.setPassword(password);
			user.setLoginPlatform(type);
			// The response is converted to a string and parsed again as a JSON object, so it must
			// serialize to JSON object text or this line throws.
			user.getDataFromJsonObject(new JSONObject(object.toString()));
			user.afterBindingPhone(context, user);
			return status;
		}
		return status;
	}

}
