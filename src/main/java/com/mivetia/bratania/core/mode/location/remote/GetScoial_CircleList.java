package com.mivetia.bratania.core.mode.location.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetScoial_CircleList extends HSJSONRemoteService {

	private String scope;

	private String category_id;

	private String enditem;

	private String keywords;

	public GetScoial_CircleList(String scope, String category_id,
			String enditem, String keywords) {
		this.scope = scope;
		this.category_id = category_id;
		this.enditem = enditem;
		this.keywords = keywords;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("scope", scope);
		mainParam.put("category_id", category_id);
		mainParam.put("enditem", enditem);
		mainParam.put("keywords", keywords);
	}

	@Override
	protected String getURL() {
		return Config.GET_SCOIAL_CIRCLE_LIST;
	}

}
