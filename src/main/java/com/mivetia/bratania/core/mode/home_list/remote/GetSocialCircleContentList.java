/*
 * Social-circle content request: the constructor stores five strings. addParam puts enditem, id,
 * status, scope and keywords into mainParam under keys of the same names for
 * Config.GET_SOCIAL_CIRCLE_CONTENT.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetSocialCircleContentList extends HSJSONRemoteService {

	private String id,enditem,status,scope,keywords;

	/**
	 * This takes enditem before id, unlike the field order. Because all five are Strings, swapped
	 * arguments still compile.
	 */
	public GetSocialCircleContentList(String enditem,String id,String status,String scope,String keywords) {
		this.enditem = enditem;
		this.id = id;
		this.status = status;
		this.scope = scope;
		this.keywords = keywords;
	}

	@Override
	protected void addParam() throws JSONException {
	    mainParam.put("enditem", enditem);
	    mainParam.put("id", id);
	    mainParam.put("status", status);
	    mainParam.put("scope", scope);
	    mainParam.put("keywords", keywords);
	}

	@Override
	protected String getURL() {
	    return Config.GET_SOCIAL_CIRCLE_CONTENT;
	}

}
