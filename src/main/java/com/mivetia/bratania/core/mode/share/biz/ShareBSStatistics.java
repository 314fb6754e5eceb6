/*
 * Sends one share-statistics report as a business service. The constructor builds the remote
 * request from type, refid and target. onExecute then sends it synchronously and returns the
 * server's result status.
 */
package com.mivetia.bratania.core.mode.share.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.share.remote.ShareRSStatistics;

public class ShareBSStatistics extends BizService {

    private ShareRSStatistics rsStatistics;

    public ShareBSStatistics(Context context ,String type, String refid, String target) {
        super(context);
        rsStatistics = new ShareRSStatistics(type,refid,target);
    }

    @Override
    protected Object onExecute() throws Exception {
        rsStatistics.syncExecute();
        return rsStatistics.getResultStatus();
    }

}
