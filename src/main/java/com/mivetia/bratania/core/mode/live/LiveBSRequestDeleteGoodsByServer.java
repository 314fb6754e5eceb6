/*
 * Builds a LiveRSRequestDeleteGoodsByServer from content id, type and goods id at construction;
 * onExecute sends it and returns only its status code.
 */
package com.mivetia.bratania.core.mode.live;

import android.content.Context;

import com.bratania.android.common.service.BizService;

/**
 * Removes goods from a live item; returns the reply status (100 removed, 201 not there).
 */
public class LiveBSRequestDeleteGoodsByServer extends BizService {

	private LiveRSRequestDeleteGoodsByServer liveRSRequestDeleteGoodsByServer;

	public LiveBSRequestDeleteGoodsByServer(Context context, String contentId, String type, String goodsId) {
		super(context);
		liveRSRequestDeleteGoodsByServer = new LiveRSRequestDeleteGoodsByServer(contentId, type, goodsId);
	}

	@Override
	protected Object onExecute() throws Exception {
		// Must run before the status is read; the body it returns is not used.
		liveRSRequestDeleteGoodsByServer.syncExecute();
		return liveRSRequestDeleteGoodsByServer.getResultStatus();
	}
}
