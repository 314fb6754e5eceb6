/*
 * Runs a BlackAdd request for one content id, logs the raw response and returns the request's
 * result status instead of the response body.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.collection.remote.BlackAdd;

public class BSBlackAdd  extends BizService{

	private final BlackAdd blackAdd;

	public BSBlackAdd(Context context,String contentId) {
		super(context);
		blackAdd = new BlackAdd(contentId);
	}

	@Override
	protected Object onExecute() throws Exception {
		LogUtil.debug("weibo debug set focus "+blackAdd.syncExecute().toString());
		return blackAdd.getResultStatus();
	}

}
