package com.mivetia.bratania.core.mode.interactiveMessage.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.interactiveMessage.remote.DelMessage;

/**
 * Deletes one message, or with an empty id all messages of a group; returns the reply status.
 */
public class BSDelMessage extends BizService {

	private DelMessage delMessage;

	public BSDelMessage(Context context, String id, String type) {
		super(context);
		delMessage = new DelMessage(id, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		delMessage.syncExecute();
		// The reply body is not parsed. Only the status is returned, read after syncExecute has
		// run.
		return delMessage.getResultStatus();
	}
}
