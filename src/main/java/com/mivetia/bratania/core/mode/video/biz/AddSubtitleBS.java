package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.video.remote.AddSubtitleRS;

import org.puremvc.java.patterns.facade.Facade;

/**
 * Submits a user subtitle line. On success it posts the same addUserToFocus notification with the
 * video id.
 */
public class AddSubtitleBS extends BizService{


    private  String id;
    private AddSubtitleRS setter;

    public AddSubtitleBS(Context context, String id,String lid, String pid, String text,String no,String otext,String userid){
        super(context);
        this.id=id;
        // The line goes to the first slot and its original (language pid) to the second; the
        // user is known from the login token, the request has no slot for userid.
        setter=new AddSubtitleRS(id,lid,no,text,pid,no,otext);
    }

    @Override
    protected Object onExecute() throws Exception {
        setter.syncExecute();
        int resultStatus=setter.getResultStatus();
        // Success is either NOTICE_ACTION or 201, the same rule the other add services use.
        if (resultStatus==Notification.NOTICE_ACTION||resultStatus==201){
            Facade.getInstance().sendNotification("com.mivetia.bratania.notification.addUserToFocus", id);
        }
        // The status is returned unchanged, so callers need to handle failure codes themselves.
        return setter.getResultStatus();
    }

}
