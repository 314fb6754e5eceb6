/*
 * Follow-list request: addParam copies uid, startitem, enditem, pageitem and type from the
 * constructor into mainParam under keys of the same names. getURL returns Config.FOOLOW.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETFollow extends HSJSONRemoteService {

	/**
	 * All five values are sent verbatim; none is checked or converted here.
	 */
	private String uid, startitem, enditem, pageitem, type;

	public GETFollow(String uid, String startitem, String enditem, String pageitem,
			String type) {
		this.uid = uid;
		this.startitem = startitem;
		this.enditem = enditem;
		this.pageitem = pageitem;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("uid", uid);
		mainParam.put("startitem", startitem);
		mainParam.put("enditem", enditem);
		mainParam.put("pageitem", pageitem);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.FOOLOW;
	}

}
