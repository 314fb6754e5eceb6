/*
 * Runs a LiveCancelcollection request for content_id and type. On a result status of
 * Notification.NOTICE_ACTION or 201, it sends the addUserToFocus notification via the PureMVC
 * Facade with content_id as its body. The status is returned in every case.
 */
package com.mivetia.bratania.core.mode.collection.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.collection.remote.LiveCancelcollection;

import org.puremvc.java.patterns.facade.Facade;

public class LiveBSDelUserFocus extends BizService {
	private String content_id, type;
	private LiveCancelcollection setter;

	public LiveBSDelUserFocus(Context context, String content_id, String type) {
		super(context);
		this.content_id = content_id;
		this.type = type;
		setter = new LiveCancelcollection(content_id, type);
	}

	@Override
	protected Object onExecute() throws Exception {
		LogUtil.debug("weibo debug set focus " + setter.syncExecute().toString());
		int status = setter.getResultStatus();
		if (status == Notification.NOTICE_ACTION || status == 201) {
			// Any other status returns without sending a notification.
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", content_id);
		}
		return setter.getResultStatus();
	}

}
