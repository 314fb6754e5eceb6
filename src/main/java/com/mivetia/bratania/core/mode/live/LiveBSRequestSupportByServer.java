/*
 * Sends a support request with a count for one live session and returns the remote result status
 * boxed as an Integer. The parsed JSON reply is read but not used.
 */
package com.mivetia.bratania.core.mode.live;

import android.content.Context;

import com.bratania.android.common.service.BizService;

import org.json.JSONObject;

public class LiveBSRequestSupportByServer extends BizService{
	
	//向服务器请求的RemoteService
	private LiveRSRequestSupportByServer liveRSRequestSupportByServer;

	/**
	 * liveId and num are handed to the remote request unchanged.
	 */
	public LiveBSRequestSupportByServer(Context context, String liveId ,int num) {
		super(context);
		liveRSRequestSupportByServer = new LiveRSRequestSupportByServer(liveId, num);
	}

	@Override
	protected Object onExecute() throws Exception {
		JSONObject jsonObject = (JSONObject) liveRSRequestSupportByServer.syncExecute();
		return liveRSRequestSupportByServer.getResultStatus();
	}
}
