package com.mivetia.bratania.core.mode.live;

import android.content.Context;

import com.bratania.android.common.service.BizService;

/**
 * Adds goods to a live item; returns the reply status (100 added, 201 already added, 202 no
 * such goods).
 */
public class LiveBSRequestAddGoodsByServer extends BizService {

	private LiveRSRequestAddGoodsByServer liveRSRequestAddGoodsByServer;

	public LiveBSRequestAddGoodsByServer(Context context, String contentId, String goodsId) {
		super(context);
		liveRSRequestAddGoodsByServer = new LiveRSRequestAddGoodsByServer(contentId, goodsId);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The status is read only after syncExecute returns, so it belongs to this reply; the
		// reply body itself is not passed on.
		liveRSRequestAddGoodsByServer.syncExecute();
		return liveRSRequestAddGoodsByServer.getResultStatus();
	}
}
