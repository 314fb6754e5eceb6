/*
 * Remote request for a live session's support count. addParam places the live id in the inherited
 * mainParam, and getURL selects the support-count endpoint.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSGetSupportNumByServer extends HSJSONRemoteService{
	private String liveId;
	
	public LiveRSGetSupportNumByServer(String liveId){
		this.liveId = liveId;
	}
	
	@Override
	protected void addParam() throws JSONException {
		// The request key is content_id even though the field is named liveId.
		mainParam.put("content_id", liveId);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_SUPPORT_NUM;
	}

}
