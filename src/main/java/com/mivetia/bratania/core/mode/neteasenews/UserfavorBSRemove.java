/*
 * Removes a favourite through UserFavorRSRemove and logs the returned status. On
 * Notification.NOTICE_ACTION it sends delNewsToCollect with the item id through the PureMVC
 * facade. The status is returned either way.
 */
package com.mivetia.bratania.core.mode.neteasenews;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;

import org.puremvc.java.patterns.facade.Facade;

public class UserfavorBSRemove extends BizService {

	private UserFavorRSRemove remove;
	private String id;

	public UserfavorBSRemove(Context context, String type, String id, String blockid) {
		super(context);
		this.remove = new UserFavorRSRemove(type, id, blockid);
		this.id = id;
	}

	@Override
	public Object onExecute() throws Exception {
		remove.syncExecute();
		int resultStatus = remove.getResultStatus();
		LogUtil.debug(">>>>>>> remove favor here is " + resultStatus);
		// Reads the status from the request again rather than reusing resultStatus.
		if(remove.getResultStatus() == Notification.NOTICE_ACTION){
			Facade.getInstance().sendNotification(
					"com.mivetia.bratania.notification.delNewsToCollect",id);
		}
		return resultStatus;
	}
	
	public int getStatus(){
		return remove.getResultStatus();
	}
}
