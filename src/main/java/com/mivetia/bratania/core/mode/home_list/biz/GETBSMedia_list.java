/*
 * Fetches the media list with a parameterless GETMedia_list request run synchronously. It returns
 * the list taken from the parsed Media_List bean.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.Media_List;
import com.mivetia.bratania.core.mode.home_list.remote.GETMedia_list;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSMedia_list extends BizService {

	/**
	 * One request per service instance, created at field initialisation and reused on each
	 * onExecute.
	 */
	private GETMedia_list getMedia_list = new GETMedia_list();

	public GETBSMedia_list(Context context) {
		super(context);

	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil
				.gsonToBean(getMedia_list.syncExecute().toString(), Media_List.class).getList();
	}

}
