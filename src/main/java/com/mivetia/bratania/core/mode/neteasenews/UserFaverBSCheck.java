/*
 * Runs a favourite check through BizService. The constructor builds a UserFaverRSCheck, onExecute
 * runs it synchronously and returns its result, and getStatus reads that request's status.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;

public class UserFaverBSCheck extends BizService {

	private UserFaverRSCheck checker;

	public UserFaverBSCheck(Context context, String type, String id, String blockid) {
		super(context);
		checker = new UserFaverRSCheck(type, id, blockid);
	}

	@Override
	protected Object onExecute() throws Exception {
		 return checker.syncExecute();
	}

	public int getStatus(){
		return checker.getResultStatus();
	}
}
