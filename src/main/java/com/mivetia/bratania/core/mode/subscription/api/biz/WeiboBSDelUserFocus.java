/*
 * Unfollows one user and logs the raw reply. When getResultStatus is NOTICE_ACTION or 201, it
 * broadcasts the uid under the deleteUserToFocus notification name.
 */
package com.mivetia.bratania.core.mode.subscription.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.subscription.api.remote.WeiboRSDelUserFocus;

import org.puremvc.java.patterns.facade.Facade;

public class WeiboBSDelUserFocus extends BizService {
	private WeiboRSDelUserFocus remote;
	private String uid;

	public WeiboBSDelUserFocus(Context context, String uid) {
		super(context);
		remote = new WeiboRSDelUserFocus(uid);
		this.uid = "" + uid;
	}

	@Override
	protected Object onExecute() throws Exception {
		String response = remote.syncExecute().toString();
		LogUtil.debug("weibo debug set focus " + response);
		int statue = remote.getResultStatus();
		if (statue == Notification.NOTICE_ACTION || statue == 201) {
			Facade.getInstance().sendNotification("com.mivetia.bratania.notification.deleteUserToFocus", uid);
		}
		// The returned value comes from getStatus, a different getter from the getResultStatus
		// value tested above.
		return remote.getStatus();
	}
}
