/*
 * Runs a GetUpdateCover upload as a business service. The constructor builds the request from the
 * id and the image file, and onExecute sends it synchronously, logs the raw result and returns the
 * request's result status.
 */
package com.mivetia.bratania.core.mode.update;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

import java.io.File;

/**
 * 更新手机封面
 */

public class GetBSUpdateCover extends BizService {
   
    private GetUpdateCover getUpdateCover;
    private Context context;
    private String id;
    private File data;
    
    public GetBSUpdateCover(Context context,String id,File data) {
        super(context);
        this.context = context;
        this.id = id;
        this.data = data;
        getUpdateCover =new GetUpdateCover(id,data);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object object = getUpdateCover.syncExecute();
        LogUtil.debug("weibo debug set focus " + object.toString());
        // Callers receive the status, not the response body.
        return getUpdateCover.getResultStatus();
    }
    
}
