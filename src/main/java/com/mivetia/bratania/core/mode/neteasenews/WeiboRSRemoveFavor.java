/*
 * Sends a weibo remove-favourite request to Config.URL_WEIBO_REMOVE_FAVOR, with the id under key
 * "id".
 */
package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboRSRemoveFavor extends HSJSONRemoteService{

	private String wid;
	
	public WeiboRSRemoveFavor(String wid){
		this.wid = wid;
	}
	
	@Override
	protected void addParam() throws JSONException {
		 // The id is put as a String, so it goes out as text, unlike the int put by
		 // WeiboRSAddFavor.
		 mainParam.put("id", wid);
	}

	@Override
	protected String getURL() {
		return Config.URL_WEIBO_REMOVE_FAVOR;
	}
}
