/*
 * Adds content_id with the given type through LiveAddcollection. On a result status of
 * Notification.NOTICE_ACTION or 201, it sends the addUserToFocus notification via the PureMVC
 * Facade with content_id as its body. The status is returned in every case.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.collection.remote.LiveAddcollection;

import org.puremvc.java.patterns.facade.Facade;

/**
 * @description添加到我的直播
 */
public class LiveBSAddUserFocus extends BizService {
	private String content_id, type;
	private LiveAddcollection setter;

	public LiveBSAddUserFocus(Context context, String content_id, String type) {
		super(context);
		this.content_id = content_id;
		this.type = type;
		setter = new LiveAddcollection(content_id, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		LogUtil.debug("weibo debug set focus " + setter.syncExecute().toString());
		int status = setter.getResultStatus();
		// Only these two status values trigger the notification; any other status returns without
		// notifying.
		if (status == Notification.NOTICE_ACTION || status == 201) {
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", content_id);
		}
		return setter.getResultStatus();
	}

}
