/*
 * Loads social circle content: the constructor forwards its five strings into a
 * GetSocialCircleContentList request. onExecute runs the request synchronously, parses the reply
 * into ContentsBean and returns the bean's list.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.remote.GetSocialCircleContentList;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSGetSocialCircleContentList extends BizService {

	private GetSocialCircleContentList getSocialCircleContentList;

	public BSGetSocialCircleContentList(Context context, String enditem, String id, String status,
			String scope, String keywords) {
		super(context);
		getSocialCircleContentList = new GetSocialCircleContentList(enditem, id, status, scope,
				keywords);
	}

	@Override
	protected Object onExecute() throws Exception {
		// This returns getList(), while the circle-command and information services parse the same
		// ContentsBean but return getDatas().
		return GsonUtil.gsonToBean(getSocialCircleContentList.syncExecute().toString(),
				ContentsBean.class).getList();
	}

}
