/*
 * Favourites a weibo post through WeiboRSAddFavor. On Notification.NOTICE_ACTION it sends
 * addWeiBoToCollect through the facade, then returns the request's status.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Notification;

import org.puremvc.java.patterns.facade.Facade;

public class WeiboBSAddFavor extends BizService{

	private WeiboRSAddFavor favor;
	private String wid;
	
	public WeiboBSAddFavor(Context context, int wid) {
		super(context);
		favor = new WeiboRSAddFavor(wid);
		// The request gets the int id, while the notification body is its string form, so wid 42
		// is sent as "42".
		this.wid = wid+"";
	}

	@Override
	protected Object onExecute() throws Exception {
		favor.syncExecute();
		if(favor.getResultStatus() == Notification.NOTICE_ACTION){
			Facade.getInstance().sendNotification(
					"com.mivetia.bratania.notification.addWeiBoToCollect",wid);
		}
		return favor.getResultStatus();
	}

}
