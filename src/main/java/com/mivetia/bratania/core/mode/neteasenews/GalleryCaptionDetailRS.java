package com.mivetia.bratania.core.mode.neteasenews;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GalleryCaptionDetailRS extends HSJSONRemoteService{
	private String contentid;
	
	public GalleryCaptionDetailRS(String contentid)
	  {
	    this.contentid = contentid;
	  }
	
	 @Override
	 protected void addParam()
	    throws JSONException
	  {
	    this.mainParam.put("contentid", this.contentid);
	  }

	@Override
	protected String getURL() {
		return Config.URL_GET_CAPTION_DETIAL;
	}

}
