/*
 * Circle-command request: addParam puts enditem, contentid and keywords from the constructor into
 * mainParam under the same key names. getURL returns Config.QUERY_CIRCLE_COMMAND_DATAS.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class QueryCircleCommandDatas extends HSJSONRemoteService {

	private String enditem,contentid,keywords;

	/**
	 * All three arguments are Strings, so callers must keep the enditem, contentid, keywords
	 * order.
	 */
	public QueryCircleCommandDatas(String enditem,String contentid,String keywords) {
		this.enditem = enditem;
		this.contentid = contentid;
		this.keywords = keywords;
	}

	@Override
	protected void addParam() throws JSONException {
	    mainParam.put("enditem", enditem);
	    mainParam.put("contentid", contentid);
	    mainParam.put("keywords", keywords);
	}

	@Override
	protected String getURL() {
	    return Config.QUERY_CIRCLE_COMMAND_DATAS;
	}

}
