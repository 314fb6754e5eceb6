/*
 * Remote query for one user's information: setUid stores the id, addParam puts it into mainParam
 * under the key "uid", and getURL returns Config.URL_GET_USERINFO.
 */
package com.mivetia.bratania.core.mode.userInfo.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

//用户信息查询远程服务类
public class GetUserInfoRS extends HSJSONRemoteService {

	private String uid;

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("uid", uid);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_USERINFO;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
