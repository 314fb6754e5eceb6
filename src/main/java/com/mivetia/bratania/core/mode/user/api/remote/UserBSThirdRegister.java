/*
 * Finishes a third-party registration by binding a phone number. The constructor fills a
 * UserRSThirdRegister request with all the inputs. onExecute sends it, and on status 100 it builds
 * a User from the stored number, country code, password and platform type plus the JSON response,
 * then passes it to afterBindingPhone. The status code is returned in every case.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.User;

import org.json.JSONObject;

/**
 * 拿到Userid之后调用该API
 * 
 */
public class UserBSThirdRegister extends BizService {

	/**
	 * Fully set up in the constructor, so each instance sends one fixed request.
	 */
	UserRSThirdRegister rs;

	// 用户自己输入的数据
	private String type;
	private String nickname;
	private String uid;
	private String number;
	private String password;
	private String countrycode;
	private Context context;

	public UserBSThirdRegister(Context context, String uid, String nickname,
			String type, String number, String password, String countrycode,
			String verifycode) {
		super(context);
		this.context = context;
		// 第三方平台类型
		this.type = type;
		// 用户即将绑定的手机号
		this.number = number;
		// 用户自己设置的密码
		this.password = password;
		// 国家区号
		this.countrycode = countrycode;
		rs = new UserRSThirdRegister();
		rs.setCountryCode(countrycode);
		rs.setNumber(number);
		rs.setPassword(password);
		rs.setVerifyCode(verifycode);
		rs.setUid(uid);
		rs.setNickname(nickname);
		rs.setType(type);
	}

	@Override
	protected Object onExecute() throws Exception {

		Object o = rs.syncExecute();

		int resultStatus = rs.getResultStatus();

		// Only status 100 leads to building and storing the user; any other status is simply
		// returned.
		if (resultStatus == 100) {
			// 更新currentuser
			User cUser = new User();
			cUser.setUserName(this.number);
			cUser.setCountryCode(this.countrycode);
			cUser.setPassword(this.password);
			cUser.setLoginPlatform(this.type);
			// The response text is parsed as a JSON object, so a body that is not a JSON object
			// makes JSONException propagate out of onExecute.
			cUser.getDataFromJsonObject(new JSONObject(o.toString()));
			cUser.afterBindingPhone(this.context, cUser);
		}
		return resultStatus;

	}

}
