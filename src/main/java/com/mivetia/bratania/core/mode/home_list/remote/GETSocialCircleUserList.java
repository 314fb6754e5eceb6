/*
 * Request that puts its single id string into mainParam under the key id and targets
 * Config.GET_SOCIAL_CIRCLE_USERLIST.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETSocialCircleUserList extends HSJSONRemoteService {

	private String id;

	public GETSocialCircleUserList(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.GET_SOCIAL_CIRCLE_USERLIST;
	}

}
