/*
 * Sends the remarks request and returns the parsed GetUserRemarksData's list.
 */
package com.mivetia.bratania.core.mode.home.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home.api.GetUserRemarksData;
import com.mivetia.bratania.core.mode.home.api.remote.GetUserRemarks;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Loads the caller's remarks on other users as a list of GetUserRemarksData.Result.
 */
public class BSGetUserRemarks extends BizService {

	private GetUserRemarks getUserRemarks;

	public BSGetUserRemarks(Context context) {
		super(context);
		getUserRemarks = new GetUserRemarks();
	}

	@Override
	protected Object onExecute() throws Exception {
		// Runs the request synchronously, turns the reply into text and parses it. Only the list
		// is returned, so callers cast onExecute's Object result to a list of Result and must
		// allow for null.
		return GsonUtil.gsonToBean(getUserRemarks.syncExecute().toString(), GetUserRemarksData.class).getList();
	}
}
