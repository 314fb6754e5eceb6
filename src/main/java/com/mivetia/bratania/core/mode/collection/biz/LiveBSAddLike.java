/*
 * Posts an interaction of interactive_type on content_id through LiveRSAddLike. On a result status
 * of Notification.NOTICE_ACTION or 201, it sends the addUserToFocus notification via the PureMVC
 * Facade with content_id as its body. The status is returned whether or not the notification was
 * sent.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.collection.remote.LiveRSAddLike;

import org.puremvc.java.patterns.facade.Facade;

public class LiveBSAddLike extends BizService {
	private String content_id, interactive_type;
	private LiveRSAddLike setter;

	public LiveBSAddLike(Context context, String content_id, String interactive_type) {
		super(context);
		this.content_id = content_id;
		this.interactive_type = interactive_type;
		setter = new LiveRSAddLike(content_id, interactive_type);
	}

	@Override
	protected Object onExecute() throws Exception {
		// syncExecute runs inside this log call, which must come before getResultStatus is read.
		LogUtil.debug("weibo debug set focus " + setter.syncExecute().toString());
		int status = setter.getResultStatus();
		if (status == Notification.NOTICE_ACTION || status == 201) {
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", content_id);
		}
		return setter.getResultStatus();
	}

}
