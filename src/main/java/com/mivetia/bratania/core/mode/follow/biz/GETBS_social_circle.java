/*
 * Wraps one GET_social_circle request, built once in the constructor from the circle id and type.
 * Running it executes that request synchronously and returns its result status.
 */
package com.mivetia.bratania.core.mode.follow.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.follow.remote.GET_social_circle;

/**
 * Joins (type "0") or leaves circle id; returns the reply status.
 */
public class GETBS_social_circle extends BizService {

	private GET_social_circle getSocialCircle;

	public GETBS_social_circle(Context context, String id, String type) {
		super(context);
		getSocialCircle = new GET_social_circle(id, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		getSocialCircle.syncExecute();
		return getSocialCircle.getResultStatus();
	}
}
