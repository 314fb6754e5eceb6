/*
 * Remote request that checks one goods item, sending only its id to the check-goods endpoint.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSRequestCheckGoodsByServer extends HSJSONRemoteService {
	private String goodsId;
	
	public LiveRSRequestCheckGoodsByServer(String goodsId){
		this.goodsId = goodsId;
	}
	@Override
	protected void addParam() throws JSONException {
		// No content id is sent here, unlike the add and delete requests.
		mainParam.put("id", goodsId);
	}

	@Override
	protected String getURL() {
		return Config.URL_LIVE_CHECK_GOODS;
	}

}
