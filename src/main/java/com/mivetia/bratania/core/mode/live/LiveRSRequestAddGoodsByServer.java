/*
 * Remote request that adds one goods item to a live content. addParam sends the content id and the
 * goods id, and getURL points at the add-goods endpoint.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSRequestAddGoodsByServer extends HSJSONRemoteService {
	private String goodsId;
	private String contentId;
	
	/**
	 * The argument order is contentId then goodsId, and swapping them sends each value under the
	 * other key.
	 */
	public LiveRSRequestAddGoodsByServer(String contentId,String goodsId){
		this.contentId = contentId;
		this.goodsId = goodsId;
	}
	
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id",contentId);
		mainParam.put("id", goodsId);
	}

	@Override
	protected String getURL() {
		return Config.URL_LIVE_ADD_GOODS;
	}

}
