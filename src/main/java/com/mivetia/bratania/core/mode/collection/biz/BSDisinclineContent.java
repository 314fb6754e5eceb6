/*
 * Runs a DisinclineContent request for a content id and type, logs the raw response and returns
 * the request's result status.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.collection.remote.DisinclineContent;

public class BSDisinclineContent extends BizService {
	private final DisinclineContent bsDisinclineContent;
	
	public BSDisinclineContent(Context context, String contentId,String type) {
		super(context);
		bsDisinclineContent = new DisinclineContent(contentId, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The request is sent inside this log call, so the result status read afterwards comes
		// from this run.
		LogUtil.debug("weibo debug set focus "
				+ bsDisinclineContent.syncExecute().toString());
		return bsDisinclineContent.getResultStatus();
	}
}
