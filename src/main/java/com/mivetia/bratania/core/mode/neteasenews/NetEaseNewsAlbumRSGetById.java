package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class NetEaseNewsAlbumRSGetById extends HSJSONRemoteService{
	private String id;
	@Override
	protected void addParam() throws JSONException {
		   mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.URL_NET_EASE_GET_NEWS_ALBUMS;
	}
	
	public void setId(String id)
	  {
	    this.id = id;
	  }

}
