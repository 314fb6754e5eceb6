/*
 * Sends the accept-or-refuse request for a circle message, parses the reply body into
 * SocialCircleMessageProcessingData, then copies the request's result status onto that object.
 */
package com.mivetia.bratania.core.mode.interactiveMessage.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.interactiveMessage.SocialCircleMessageProcessingData;
import com.mivetia.bratania.core.mode.interactiveMessage.remote.SocialCircleMessageProcessing;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Accepts (type "0") or refuses the circle request of message id; the reply status is attached
 * to the result.
 */
public class BSSocialCircleMessageProcessing extends BizService {

	private SocialCircleMessageProcessing socialCircleMessageProcessing;

	public BSSocialCircleMessageProcessing(Context context, String type, String id) {
		super(context);
		// Arguments keep the same order, type then id, as the constructor receives them.
		socialCircleMessageProcessing = new SocialCircleMessageProcessing(type, id);
	}

	@Override
	protected Object onExecute() throws Exception {
		SocialCircleMessageProcessingData data = GsonUtil.gsonToBean(socialCircleMessageProcessing.syncExecute().toString(),
				SocialCircleMessageProcessingData.class);
		// resultStatus is read from the request object after syncExecute has run. Without this
		// line, callers would see the int default of 0 unless the parsed body itself supplied a
		// value.
		data.setResultStatus(socialCircleMessageProcessing.getResultStatus());
		return data;
	}
}
