/*
 * Takes no arguments. It calls GetMessageListALL2.syncExecute and parses the reply text into
 * GetMessageListALLData2.
 */
package com.mivetia.bratania.core.mode.interactiveMessage.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.interactiveMessage.GetMessageListALLData2;
import com.mivetia.bratania.core.mode.interactiveMessage.remote.GetMessageListALL2;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Loads the message groups, each with its newest message.
 */
public class BSGetMessageListALL2 extends BizService {

	private GetMessageListALL2 getMessageListALL2;

	public BSGetMessageListALL2(Context context) {
		super(context);
		getMessageListALL2 = new GetMessageListALL2();
	}

	@Override
	protected Object onExecute() throws Exception {
		// Returns the whole bean rather than just its list, unlike BSGetUserRemarks, so callers
		// cast the result to GetMessageListALLData2.
		return GsonUtil.gsonToBean(getMessageListALL2.syncExecute().toString(), GetMessageListALLData2.class);
	}
}
