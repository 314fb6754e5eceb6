/*
 * Remote request behind LiveBSRequestRecommendGoodsByServer that fetches a live session's
 * recommended goods from the configured endpoint.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSRequestRecommendGoodsByServer extends HSJSONRemoteService {
	
	private String liveId;
	
	public LiveRSRequestRecommendGoodsByServer(String liveId){
		this.liveId =liveId;
	}
	@Override
	protected void addParam() throws JSONException {
		// The live id is sent under id, while the other live requests here send the same id under
		// content_id.
		mainParam.put("id", liveId);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_LIVE_RECOMMEND_GOODS;
	}

}
