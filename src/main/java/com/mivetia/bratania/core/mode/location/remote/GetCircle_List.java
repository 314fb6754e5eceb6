package com.mivetia.bratania.core.mode.location.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetCircle_List extends HSJSONRemoteService {

	private String keywords;

	private String type;

	public GetCircle_List(String keywords, String type) {
		this.keywords = keywords;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("keywords", keywords);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.GET_CIRCLE_LIST;
	}

}
