/*
 * Business service that submits a bullet comment to video id. The constructor builds the request
 * from id, type and text. onExecute runs it synchronously, broadcasts the addUserToFocus
 * notification with the id when the status is NOTICE_ACTION or 201, and returns the status.
 */
package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.video.remote.AideoAddBarrageRSAdd;

import org.puremvc.java.patterns.facade.Facade;

public class AideoAddBarrageBS extends BizService{
    /*视频中添加弹幕业务伺服对象*/



    private  String id;
    private AideoAddBarrageRSAdd setter;

    public AideoAddBarrageBS(Context context, String id,String type,String strings){
        super(context);
        this.id=id;
        setter=new AideoAddBarrageRSAdd(id,type,strings);
    }

    @Override
    protected Object onExecute() throws Exception {
        setter.syncExecute();
        int resultStatus=setter.getResultStatus();
        // Other statuses, failures included, reach the caller only as the return value; no
        // notification is sent.
        if (resultStatus==Notification.NOTICE_ACTION||resultStatus==201){
            Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", id);
        }

        return setter.getResultStatus();
    }


}
