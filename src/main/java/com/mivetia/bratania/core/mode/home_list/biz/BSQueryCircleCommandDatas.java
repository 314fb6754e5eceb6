/*
 * Queries circle command data: the constructor builds a QueryCircleCommandDatas request from
 * enditem, contentid and keywords. onExecute runs it synchronously and parses the reply as
 * ContentsBean.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.home_list.remote.QueryCircleCommandDatas;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSQueryCircleCommandDatas extends BizService {

	private QueryCircleCommandDatas queryCircleCommandDatas;

	public BSQueryCircleCommandDatas(Context context, String enditem, String contentid, String keywords) {
		super(context);
		queryCircleCommandDatas = new QueryCircleCommandDatas(enditem, contentid,keywords);
	}

	@Override
	protected Object onExecute() throws Exception {
		// Only the bean's datas are returned. Any exception from the request or the parse
		// propagates out of onExecute.
		return GsonUtil.gsonToBean(queryCircleCommandDatas.syncExecute().toString(),
				ContentsBean.class).getDatas();
	}

}
