/*
 * Builds a GetMessageList request from enditem, pageitem and type at construction, then on
 * execution parses the reply text into a whole MessageListData.
 */
package com.mivetia.bratania.core.mode.interactiveMessage.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.interactiveMessage.MessageListData;
import com.mivetia.bratania.core.mode.interactiveMessage.remote.GetMessageList;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Loads a page (enditem, 1-based) of the messages of group type.
 */
public class BSGetMessageList extends BizService {

	private GetMessageList getMessageList;

	public BSGetMessageList(Context context, String enditem, String pageitem, String type) {
		super(context);
		// The three strings pass through unchanged as request parameters, so the caller alone
		// decides which page is asked for.
		getMessageList = new GetMessageList(enditem, pageitem, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		return GsonUtil.gsonToBean(getMessageList.syncExecute().toString(), MessageListData.class);
	}
}
