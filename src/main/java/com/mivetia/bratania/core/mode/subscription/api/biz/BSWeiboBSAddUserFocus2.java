/*
 * Follows the users named in the given uids string: onExecute runs the remote request
 * synchronously and returns its result status, discarding the response body.
 */
package com.mivetia.bratania.core.mode.subscription.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.subscription.api.remote.WeiboBSAddUserFocus2;

public class BSWeiboBSAddUserFocus2 extends BizService {
	private WeiboBSAddUserFocus2 remote;

	public BSWeiboBSAddUserFocus2(Context context, String uids) {
		super(context);
		remote = new WeiboBSAddUserFocus2(uids);
	}

	@Override
	protected Object onExecute() throws Exception {
		remote.syncExecute();
		return remote.getResultStatus();
	}
}
