/*
 * Wraps a JpushIdRSSend request in a BizService: the constructor builds the request from the two
 * push ids, and executing the service runs it synchronously and returns true once it completes
 * without throwing.
 */
package com.mivetia.bratania.core.analysis.service;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.analysis.service.remote.JpushIdRSSend;

/**
 * 发送jspushid 和个推id
 * 
 */
public class JpushIdBSSend extends BizService {

    private JpushIdRSSend jpushIdRSSend;

    public JpushIdBSSend(Context context, String jpushId, String getuiid) {
        super(context);
        this.jpushIdRSSend = new JpushIdRSSend(jpushId, getuiid);
    }

    @Override
    protected Object onExecute() throws Exception {
        jpushIdRSSend.syncExecute();

        return true;
    }

}
