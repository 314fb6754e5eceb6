/*
 * Sends a nickname update built in the constructor; onExecute returns the raw response, and
 * getStatic returns the request's result status, read after onExecute has run.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.api.remote.UserNickNameRSUpdate;

public class UserNickNameBSUpdate extends BizService {

	private UserNickNameRSUpdate updatename;

	public UserNickNameBSUpdate(Context context,String nickName) {
		super(context);
		updatename = new UserNickNameRSUpdate(nickName);
	}

	@Override
	public Object onExecute() throws Exception {
		return updatename.syncExecute();
	}

	public int getStatic() {
		return updatename.getResultStatus();
	}

}
