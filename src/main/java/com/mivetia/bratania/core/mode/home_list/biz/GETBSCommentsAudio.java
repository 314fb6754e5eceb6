/*
 * Loads audio comments for a cid with the paging values startitem, enditem and pageitem. onExecute
 * runs the GETCommentsAudio request synchronously and returns the whole parsed AudioComment.
 */
package com.mivetia.bratania.core.mode.home_list.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.mode.home_list.remote.GETCommentsAudio;
import com.mivetia.bratania.core.util.GsonUtil;

public class GETBSCommentsAudio extends BizService {

	/**
	 * Built once in the constructor and reused by every onExecute call.
	 */
	private final GETCommentsAudio getCommentsAudio;

	public GETBSCommentsAudio(Context context, String cid, String startitem, String enditem, String pageitem) {
		super(context);
		getCommentsAudio = new GETCommentsAudio(cid, startitem,enditem,pageitem);
	}

	@Override
	protected Object onExecute() throws Exception {
		// Unlike most services here, this returns the whole bean rather than a list taken from it.
		return GsonUtil
				.gsonToBean(getCommentsAudio.syncExecute().toString(), AudioComment.class);
	}

}
