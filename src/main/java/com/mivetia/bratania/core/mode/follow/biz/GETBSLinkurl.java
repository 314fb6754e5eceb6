/*
 * Business service that sends a url through GET_Linkurl to the Config.GET_THIRDURL_CONTENT
 * endpoint and turns the JSON reply into a Linkurl bean when the service executes.
 */
package com.mivetia.bratania.core.mode.follow.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.follow.Linkurl;
import com.mivetia.bratania.core.mode.follow.remote.GET_Linkurl;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSLinkurl extends BizService {

	private Context context;

	private GET_Linkurl get_linkurl;
	private String url;

	public GETBSLinkurl(Context context, String url) {
		super(context);
		this.context = context;
		this.url = url;
		get_linkurl = new GET_Linkurl(url);
	}

	@Override
	protected Object onExecute() throws Exception {
		Object result = get_linkurl.syncExecute();
		// The reply's string form is parsed by GsonUtil.gsonToBean, so result must be non-null
		// here because toString is called on it.
		return GsonUtil.gsonToBean(result.toString(), Linkurl.class);
	}

}
