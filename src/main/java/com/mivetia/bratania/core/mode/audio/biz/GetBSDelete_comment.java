/*
 * Deletes one comment: the comment id and content id are passed to GetDelete_comment, which
 * onExecute sends synchronously, logging the raw reply, before it returns the request's result
 * status.
 */
package com.mivetia.bratania.core.mode.audio.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.audio.remote.GetDelete_comment;

/**
 * 评论删除接口
 * 
 */
public class GetBSDelete_comment extends BizService {
	private Context context;
	private String id;
	private String content_id;
	private GetDelete_comment getDelete_comment;

	public GetBSDelete_comment(Context context, String id, String content_id) {
		super(context);
		this.context = context;
		this.id = id;
		this.content_id = content_id;
		// The id given here is sent to the server under the key "cid".
		getDelete_comment = new GetDelete_comment(id, content_id);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The request runs inside this log call, so getResultStatus below is read only after the
		// reply has arrived.
		LogUtil.debug("weibo debug set focus "
				+ getDelete_comment.syncExecute().toString());
		return getDelete_comment.getResultStatus();
	}

}
