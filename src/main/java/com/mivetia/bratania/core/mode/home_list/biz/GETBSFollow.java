/*
 * Fetches follow users for a uid: the constructor fills a GETFollow request with uid, the paging
 * values and type. onExecute runs it synchronously, parses the reply as Follow and returns
 * getUsers().
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.Follow;
import com.mivetia.bratania.core.mode.home_list.remote.GETFollow;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSFollow extends BizService {

	/**
	 * Built once per service, so repeated onExecute calls send the same parameters.
	 */
	private GETFollow getFollow;

	public GETBSFollow(Context context, String uid, String startitem, String enditem, String pageitem,
			String type) {
		super(context);
		this.context = context;
		getFollow = new GETFollow(uid, startitem, enditem, pageitem, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil
				.gsonToBean(getFollow.syncExecute().toString(), Follow.class).getUsers();
	}
}
