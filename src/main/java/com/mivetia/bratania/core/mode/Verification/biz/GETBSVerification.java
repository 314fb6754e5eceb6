/*
 * Requests a verification code for a user name. onExecute runs GETVerification synchronously, logs
 * the raw response at debug level, and returns only the request's result status.
 */
package com.mivetia.bratania.core.mode.Verification.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.Verification.remote.GETVerification;

public class GETBSVerification extends BizService {

    private GETVerification getVerification;
    private String username;
    private String code;
    private Context context;

    public GETBSVerification(Context context, String username, String code) {
        super(context);
        this.context = context;
        this.username = username;
        this.code = code;
        // The request is built once in the constructor, so each instance always sends the user
        // name and code it was created with.
        getVerification = new GETVerification(this.username, this.code);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object result = getVerification.syncExecute();
        LogUtil.debug("weibo debug set focus " + result.toString());
        return getVerification.getResultStatus();
    }
}
