/*
 * Updates the current user's nickname on the server. The new nickname goes in the main parameters,
 * and the current user's token goes in the extended parameters.
 */
package com.mivetia.bratania.core.mode.user.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.user.User;

import org.json.JSONException;

/**
 * 更新用户昵称.
 * 
 */
public class UserNickNameRSUpdate extends HSJSONRemoteService {

	private static final String version = "1.1";
	
	private static final String terminal = "1";
	
	private String nickName;
	
	private String token;
	
	/**
	 * The token is captured here, not in addParam, so a token refreshed after construction is not
	 * sent by this instance.
	 */
	public UserNickNameRSUpdate(String nickName) {
		this.nickName = nickName;
        User u = NMApplicationContext.getInstance().getCurrentUser();
        this.token = u.getToken();
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("nickname", nickName);
		extendParam.put("token", token);
	}

	@Override
	protected String getURL() {
		return Config.URL_UPDATE_NICK_NAME;
	}

}
