/*
 * Fetches the latest user information, sending the current user's token as an extended parameter.
 * The token is read once, in the constructor.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.user.User;

import org.json.JSONException;

/**
 * 获取最新用户资料（用户未登录状态返回用户身份信息，用户登录状态返回用户信息）
 * 
 */
public class UserInforRSGetter extends HSJSONRemoteService {

	private String token;

	/**
	 * Calls getToken directly on the current user, so the application context must hold a user
	 * when this object is created, and later token changes are not seen.
	 */
	public UserInforRSGetter() {
		// 获取用户身份信息
		User u = NMApplicationContext.getInstance().getCurrentUser();
		token = u.getToken();
	}

	@Override
	protected void addParam() throws JSONException {
		extendParam.put("token", token);
	}

	@Override
	protected String getURL() {
		return Config.URL_USER_INFOR;
	}

}
