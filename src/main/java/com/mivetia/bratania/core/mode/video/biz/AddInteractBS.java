/*
 * Business service that sends one interaction (like or dislike, chosen by type) for an item id.
 * onExecute runs the request synchronously, broadcasts the addUserToFocus notification carrying
 * the id when the status is NOTICE_ACTION or 201, and then returns the status.
 */
package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.video.remote.AddInteractRS;

import org.puremvc.java.patterns.facade.Facade;

public class AddInteractBS extends BizService{
    /*点赞或者反对 数据设置业务伺服对象*/

    private  String id;
    private AddInteractRS setter;

    public AddInteractBS(Context context, String id,String type){
        super(context);
        this.id=id;
        setter=new AddInteractRS(id,type);
    }

    @Override
    protected Object onExecute() throws Exception {
        setter.syncExecute();
        int resultStatus=setter.getResultStatus();
        // 201 is accepted alongside NOTICE_ACTION; any other status returns without notifying.
        if (resultStatus==Notification.NOTICE_ACTION||resultStatus==201){
            Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", id);
        }

        return setter.getResultStatus();
    }


}
