/*
 * Wraps LiveRSRequestDefaultRecommendGoodsByServer: the constructor builds the request from
 * content id, type and goods id, and onExecute sends it synchronously and then reads its status.
 */
package com.mivetia.bratania.core.mode.live;

import android.content.Context;

import com.bratania.android.common.service.BizService;

/**
 * Makes goods the default recommendation of a live item; returns the reply status.
 */
public class LiveBSRequestDefaultRecommendGoodsByServer extends BizService {

	private LiveRSRequestDefaultRecommendGoodsByServer liveRSRequestDefaultRecommendGoodsByServer;

	public LiveBSRequestDefaultRecommendGoodsByServer(Context context, String contentId, String type, String goodsId) {
		super(context);
		liveRSRequestDefaultRecommendGoodsByServer = new LiveRSRequestDefaultRecommendGoodsByServer(contentId, type, goodsId);
	}

	@Override
	protected Object onExecute() throws Exception {
		// syncExecute must run first so the status read next belongs to this request; the reply
		// body it returns is discarded.
		liveRSRequestDefaultRecommendGoodsByServer.syncExecute();
		return liveRSRequestDefaultRecommendGoodsByServer.getResultStatus();
	}
}
