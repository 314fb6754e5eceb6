/*
 * Wraps a remote request that sends one id to the add-interest endpoint. onExecute runs it
 * synchronously, drops the response body and returns only the request's result status.
 */
package com.mivetia.bratania.core.mode.Languages.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.Languages.remote.Getadd_interestin;

public class GetBSAdd_interestin extends BizService{

	private Getadd_interestin getLanguaList;
	private String cid;

	public GetBSAdd_interestin(Context context, String cid) {
		super(context);
		this.context = context;
		this.cid = cid;
		this.getLanguaList = new Getadd_interestin(cid);
	}

	@Override
	protected Object onExecute() throws Exception {
		getLanguaList.syncExecute().toString();
		return getLanguaList.getResultStatus();
	}
}
