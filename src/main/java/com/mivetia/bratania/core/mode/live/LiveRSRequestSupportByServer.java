/*
 * Remote request that posts a support count for a live session to the support endpoint.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSRequestSupportByServer extends HSJSONRemoteService {
	private int num;
	private String liveId;
	
	public LiveRSRequestSupportByServer(String liveId, int num){
		this.num = num;
		this.liveId = liveId;
	}
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id",liveId);
		// num goes in as a JSON number, while the live id is sent as a string.
		mainParam.put("num", num);
	}

	@Override
	protected String getURL() {
		return Config.URL_REQUEST_SUPPORT;
	}

}
