/*
 * Fetches a media list for a scope by running a GETCommandmedialist request synchronously, parsing
 * its reply into FocusDean and returning that bean's list.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.FocusDean;
import com.mivetia.bratania.core.mode.home_list.remote.GETCommandmedialist;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSCommandmedialist extends BizService {

	private GETCommandmedialist getCommandmedialist;

	public GETBSCommandmedialist(Context context,String scope) {
		super(context);
		// The context also goes into the inherited field, not only to the base constructor.
		this.context = context;
		getCommandmedialist = new GETCommandmedialist( scope);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil
				.gsonToBean(getCommandmedialist.syncExecute().toString(), FocusDean.class).getList();
	}
}
