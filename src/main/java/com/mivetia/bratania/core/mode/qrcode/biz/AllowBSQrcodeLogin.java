/*
 * Sends the AllowRSQrcodeLogin request for an id, and when the reply status is
 * Notification.NOTICE_ACTION or 201 it broadcasts a PureMVC notification carrying that id; the
 * status is returned in every case.
 */
package com.mivetia.bratania.core.mode.qrcode.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Notification;
import com.mivetia.bratania.core.mode.qrcode.remote.AllowRSQrcodeLogin;

import org.puremvc.java.patterns.facade.Facade;

public class AllowBSQrcodeLogin extends BizService {

    private String access_id;

    public AllowBSQrcodeLogin(Context context, String id) {
        super(context);
        setter = new AllowRSQrcodeLogin(id);
        access_id = id;
    }

    private AllowRSQrcodeLogin setter;

    @Override
    protected Object onExecute() throws Exception {

        // The request itself runs inside this log argument, so removing the log line would stop
        // the request from being sent before getResultStatus is read.
        LogUtil.debug("weibo debug set focus " + setter.syncExecute().toString());
        int status = setter.getResultStatus();
        if (status == Notification.NOTICE_ACTION || status == 201) {
            Facade.getInstance().sendNotification(
                    "com.mivetia.bratania.notification.addUserToFocus", access_id);
        }
        return setter.getResultStatus();
    }

}
