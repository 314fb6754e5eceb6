/*
 * Deletes one audio item by id: the constructor builds a GetAudioDelete request, and onExecute
 * runs it synchronously, logs the raw reply and returns that request's result status.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.audio.remote.GetAudioDelete;

public class GetBSAudioDelete extends BizService {
	private Context context;
	private String id;
	private GetAudioDelete getAudioDelete;

	public GetBSAudioDelete(Context context, String id) {
		super(context);
		this.context = context;
		this.id = id;
		getAudioDelete = new GetAudioDelete(id);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The request is sent here, inside the log message, so the result status read below is
		// available only after this line has run.
		LogUtil.debug("weibo debug set focus "
				+ getAudioDelete.syncExecute().toString());
		getAudioDelete.getResultStatus();
		return getAudioDelete.getResultStatus();
	}

}
