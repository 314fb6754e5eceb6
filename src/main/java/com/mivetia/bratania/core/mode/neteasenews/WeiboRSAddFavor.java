/*
 * Sends a weibo add-favourite request to Config.URL_WEIBO_ADD_FAVOR, with the id under key "id".
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboRSAddFavor extends HSJSONRemoteService{

	private int wid;
	
	public WeiboRSAddFavor(int wid){
		this.wid = wid;
	}
	
	@Override
	protected void addParam() throws JSONException {
		// The id is put as an int, so it goes out as a number, unlike the string put by
		// WeiboRSRemoveFavor.
		mainParam.put("id", wid);
	}

	@Override
	protected String getURL() {
		return Config.URL_WEIBO_ADD_FAVOR;
	}
}
