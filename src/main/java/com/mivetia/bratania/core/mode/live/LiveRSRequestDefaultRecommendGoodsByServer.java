/*
 * Remote request to the default-recommend-goods endpoint that carries a content id, a type and a
 * goods id.
 */
package com.mivetia.bratania.core.mode.live;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class LiveRSRequestDefaultRecommendGoodsByServer extends HSJSONRemoteService {
	
	private String goodsId;
	private String contentId;
	private String type;
	
	/**
	 * The argument order is contentId, type, goodsId, and addParam writes them under content_id,
	 * type and id. Callers must keep that order, because all three are Strings and the compiler
	 * cannot catch a swap.
	 */
	public LiveRSRequestDefaultRecommendGoodsByServer(String contentId,String type,String goodsId){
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
		return Config.URL_LIVE_DEFAULT_RECOMMEND_GOODS;
	}
	
}
