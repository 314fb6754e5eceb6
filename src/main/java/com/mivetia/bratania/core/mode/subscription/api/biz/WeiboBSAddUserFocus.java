/*
 * Follows one user and logs the raw reply. When the result status is Notification.NOTICE_ACTION or
 * 201, it broadcasts the uid through the PureMVC facade under the addUserToFocus notification
 * name; onExecute then returns the status.
 */
package com.mivetia.bratania.core.mode.subscription.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.subscription.api.remote.WeiboRSAddUserFocus;

import org.puremvc.java.patterns.facade.Facade;

public class WeiboBSAddUserFocus extends BizService {
	private WeiboRSAddUserFocus remote;
	private String uid;

	public WeiboBSAddUserFocus(Context context, String uid) {
		super(context);
		remote = new WeiboRSAddUserFocus(uid);
		// Concatenating with an empty string turns a null uid into the text null, so the
		// notification body is never a null reference.
		this.uid = "" + uid;
	}

	@Override
	protected Object onExecute() throws Exception {
		String response = remote.syncExecute().toString();
		LogUtil.debug("weibo debug set focus " + response);
		int resultCode = remote.getResultStatus();
		if (resultCode == Notification.NOTICE_ACTION || resultCode == 201) {
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", uid);
		}
		return remote.getResultStatus();
	}
}
