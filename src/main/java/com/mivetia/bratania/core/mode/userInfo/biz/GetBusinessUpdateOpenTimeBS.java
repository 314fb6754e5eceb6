/*
 * Business service that passes a list of opening times to a remote request when it is built. When
 * run, it executes that request synchronously and returns the request's result status as the
 * task's output.
 */
package com.mivetia.bratania.core.mode.userInfo.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.userInfo.remote.GetBusinessUpdateOpenTimeRS;
import com.mivetia.bratania.core.mode.weibo.OpeningTime;

import java.util.ArrayList;

public class GetBusinessUpdateOpenTimeBS extends BizService {

    GetBusinessUpdateOpenTimeRS getBusinessUpdateOpenTimeRS;

    public GetBusinessUpdateOpenTimeBS(Context context,
                                ArrayList<OpeningTime> opentimes) {
        super(context);
        getBusinessUpdateOpenTimeRS = new GetBusinessUpdateOpenTimeRS(opentimes);
    }

    @Override
    protected Object onExecute() throws Exception {
        getBusinessUpdateOpenTimeRS.syncExecute();
        // The status is returned as is and is not checked here, so callers must decide what counts
        // as success.
        return getBusinessUpdateOpenTimeRS.getResultStatus();
    }
}
