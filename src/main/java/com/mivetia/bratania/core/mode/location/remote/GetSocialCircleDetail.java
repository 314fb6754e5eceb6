package com.mivetia.bratania.core.mode.location.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetSocialCircleDetail extends HSJSONRemoteService {

	private final String id;

	public GetSocialCircleDetail(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.GET_SOCIAL_CIRCLE_DETAIL;
	}

}
