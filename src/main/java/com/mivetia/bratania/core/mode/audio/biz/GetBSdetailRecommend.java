/*
 * Fetches recommended content for a detail page. enditem, content_id and type go to
 * GetdetailRecommend. Gson maps its synchronous reply onto ContentsBean, and only the datas part
 * is returned to the caller.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.audio.remote.GetdetailRecommend;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * 详情页面 推荐接口
 * 
 */
public class GetBSdetailRecommend extends BizService {
	private Context context;
	private String enditem;
	private String content_id;
	private String type;
	private GetdetailRecommend getdetailRecommend;

	public GetBSdetailRecommend(Context context, String enditem,
			String content_id, String type) {
		super(context);
		this.context = context;
		this.enditem = enditem;
		this.content_id = content_id;
		this.type = type;
		getdetailRecommend = new GetdetailRecommend(enditem, content_id, type);

	}

	@Override
	protected Object onExecute() throws Exception {
		// The reply is converted to a string and parsed whole, so a null reply makes toString
		// throw, and the exception leaves onExecute.
		ContentsBean entities = GsonUtil.gsonToBean(
				getdetailRecommend.syncExecute().toString(),
				ContentsBean.class);
		return entities.getDatas();

	}

}
