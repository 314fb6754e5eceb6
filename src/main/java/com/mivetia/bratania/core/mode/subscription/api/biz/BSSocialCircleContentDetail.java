/*
 * Fetches one social circle content item by id: the constructor builds the remote request, and
 * onExecute runs it synchronously, then hands the response text and
 * SocialCircleContentDetailData.class to GsonUtil.gsonToBean and returns that result.
 */
package com.mivetia.bratania.core.mode.subscription.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.mode.subscription.api.remote.SocialCircleContentDetail;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSSocialCircleContentDetail extends BizService {
	private final SocialCircleContentDetail remote;

	public BSSocialCircleContentDetail(Context context, String id) {
		super(context);
		remote = new SocialCircleContentDetail(id);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil.gsonToBean(remote
				.syncExecute().toString(), SocialCircleContentDetailData.class);
	}
}
