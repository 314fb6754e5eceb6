package com.mivetia.bratania.core.mode.live;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import org.json.JSONObject;

/**
 * Looks goods up by id; returns the reply object ("name") with the reply status put in
 * "status".
 */
public class LiveBSRequestCheckGoodsByServer extends BizService {

	private LiveRSRequestCheckGoodsByServer liveRSRequestCheckGoodsByServer;

	public LiveBSRequestCheckGoodsByServer(Context context, String goodsId) {
		super(context);
		liveRSRequestCheckGoodsByServer = new LiveRSRequestCheckGoodsByServer(goodsId);
	}

	@Override
	protected Object onExecute() throws Exception {
		JSONObject jo = (JSONObject) liveRSRequestCheckGoodsByServer.syncExecute();
		// Writes the status into the reply object, overwriting any "status" key it had, so callers
		// read the name and the status from one object.
		jo.put("status", liveRSRequestCheckGoodsByServer.getResultStatus());
		return jo;
	}
}
