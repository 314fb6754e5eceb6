/*
 * Loads home recommendation data with a parameterless GETHomeCommend request and returns the
 * entire parsed Commend bean.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.Commend;
import com.mivetia.bratania.core.mode.home_list.remote.GETHomeCommend;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSHomeCommend extends BizService {

	/**
	 * Created at field initialisation, so each service instance owns one request that every
	 * onExecute call reuses.
	 */
	private GETHomeCommend getHomeCommend = new GETHomeCommend();

	public GETBSHomeCommend(Context context) {
		super(context);

	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil
				.gsonToBean(getHomeCommend.syncExecute().toString(), Commend.class);
	}

}
