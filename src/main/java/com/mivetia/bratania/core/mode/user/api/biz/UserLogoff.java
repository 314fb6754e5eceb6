/*
 * Logs out by running the BSUserLogoff request synchronously and returning its result status.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.api.remote.BSUserLogoff;

/**
 * 管理退出业务
 */
public class UserLogoff extends BizService {
	
	private final BSUserLogoff bsUserLogoff;

	public UserLogoff(Context context) {
		super(context);
		this.context = context;

		bsUserLogoff = new BSUserLogoff();
	}

	@Override
	protected Object onExecute() throws Exception {
		// The response body is discarded; only the status reaches the caller.
		bsUserLogoff.syncExecute();
		return bsUserLogoff.getResultStatus();
	}

}
