/*
 * Adds an item to favourites through UserFavorRSAdd. When the status equals
 * Notification.NOTICE_ACTION, it sends addNewsToCollect with the item id through the PureMVC
 * facade singleton to registered observers.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Notification;

import org.puremvc.java.patterns.facade.Facade;

public class UserFavorBSAdd extends BizService {

	private UserFavorRSAdd add;
	private String id;

	/**
	 * Leaves the request type at UserFavorRSAdd's default of "1".
	 */
	public UserFavorBSAdd(Context context, String id, String blockId) {
		super(context);
		add = new UserFavorRSAdd(id, blockId);
		this.id = id;
	}
	
	public UserFavorBSAdd(Context context, String id, String blockId, String type) {
		super(context);
		add = new UserFavorRSAdd(id, blockId, type);
		this.id = id;
	}

	@Override
	public Object onExecute() throws Exception {
		add.syncExecute();
		int resultStatus = add.getResultStatus();
		if(resultStatus == Notification.NOTICE_ACTION){
			Facade.getInstance().sendNotification(
					"com.mivetia.bratania.notification.addNewsToCollect",id);
		}
		// Returns the boxed status whether or not the notification went out.
		return resultStatus;
	}
	
	public int getStatus(){
		return add.getResultStatus();
	}
}
