/*
 * Requests a verification code from the remote service for the given type and number, and returns
 * the request's result status rather than the response body.
 */
package com.mivetia.bratania.core.mode.user.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.user.api.remote.UserRSGetValidateCodeNew;

public class UserBSGetValidateCodeNew extends BizService {

	// 获取验证码接口
	private UserRSGetValidateCodeNew getter;

	public UserBSGetValidateCodeNew(Context context,String type, String number) {
		super(context);
		getter = new UserRSGetValidateCodeNew(type,number);
	}

	@Override
	protected Object onExecute() throws Exception {
		getter.syncExecute();
		return getter.getResultStatus();
	}

}
