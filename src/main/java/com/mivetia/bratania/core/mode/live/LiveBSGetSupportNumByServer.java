/*
 * Business service that runs LiveRSGetSupportNumByServer synchronously for one live id and hands
 * the reply back as text.
 */
package com.mivetia.bratania.core.mode.live;

import android.content.Context;

import com.bratania.android.common.service.BizService;

/**
 * Loads the like count of a live item as text.
 */
public class LiveBSGetSupportNumByServer extends BizService {

	private LiveRSGetSupportNumByServer liveRSGetSupportNumByServer;

	public LiveBSGetSupportNumByServer(Context context, String liveId) {
		super(context);
		liveRSGetSupportNumByServer = new LiveRSGetSupportNumByServer(liveId);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The cast picks the Object overload of String.valueOf, so a null reply becomes the text
		// "null" rather than throwing.
		return String.valueOf((Object) liveRSGetSupportNumByServer.syncExecute());
	}
}
