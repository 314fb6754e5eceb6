/*
 * Remote request to the delete-goods endpoint. It sends the same three keys as the
 * default-recommend request and differs only in its URL.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSRequestDeleteGoodsByServer extends HSJSONRemoteService {
	private String goodsId;
	private String contentId;
	private String type;
	
	/**
	 * The argument order is contentId, type, goodsId, the same as the default-recommend request. A
	 * swapped call still compiles because all three are Strings.
	 */
	public LiveRSRequestDeleteGoodsByServer(String contentId,String type,String goodsId){
		this.contentId = contentId;
		this.goodsId = goodsId;
		this.type = type;
	}
	
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id",contentId);
		mainParam.put("type", type);
		mainParam.put("id", goodsId);
	}

	@Override
	protected String getURL() {
		return Config.URL_LIVE_DELETE_GOODS;
	}
}
