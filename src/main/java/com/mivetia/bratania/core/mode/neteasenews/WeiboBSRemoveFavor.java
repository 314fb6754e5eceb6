/*
 * Removes a weibo favourite through WeiboRSRemoveFavor, taking the id as a String, and returns the
 * request's status.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Notification;

import org.puremvc.java.patterns.facade.Facade;

public class WeiboBSRemoveFavor extends BizService{

	private WeiboRSRemoveFavor favor;
	private String wid;
    
	public WeiboBSRemoveFavor(Context context, String wid) {
		super(context);
		this.favor = new WeiboRSRemoveFavor(wid);
		this.wid = wid;
	}

	@Override
	protected Object onExecute() throws Exception {
		favor.syncExecute();
		int resultStatus = favor.getResultStatus();
		// The delWeiBoToCollect notice needs the status to equal both NOTICE_ACTION and 201, so it
		// is sent only when those two hold the same value.
		if(resultStatus == Notification.NOTICE_ACTION){
			if(resultStatus == 201){
				Facade.getInstance().sendNotification(
						"com.mivetia.bratania.notification.delWeiBoToCollect",wid);
			}
		}
		return favor.getResultStatus();
	}
	

}
