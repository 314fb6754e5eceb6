/*
 * Sends a registration request built in the constructor; onExecute returns the raw response, and
 * getStatus gives that request's result status once it has run.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.api.remote.UserRSRegisterNew;

public class UserBSRegisterNew extends BizService {

	private UserRSRegisterNew getter;

	public UserBSRegisterNew(Context context,String type, String number, String password,String vertiyCode,String nickName) {
		super(context);
		getter = new UserRSRegisterNew(number, type, password, vertiyCode, nickName);
	}

	@Override
	protected Object onExecute() throws Exception {
		return getter.syncExecute();

	}

	public int getStatus() {
		return getter.getResultStatus();
	}

}
