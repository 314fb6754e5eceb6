/*
 * Runs a GetupDateContent request as a business service to update a playlist's id, title and
 * description. The request is built in the constructor and executed synchronously in onExecute,
 * which logs the raw result and returns the result status.
 */
package com.mivetia.bratania.core.mode.update;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

/**
 * 更新播放列表数据
 */
public class GetBSUpDateList extends BizService  {
    
    private GetupDateContent getupDateContent ;
    private Context context;
    private String id;
    private String title;
    private String desc;
    
    public GetBSUpDateList(Context context,String id, String title, String desc) {
        super(context);
        this.context = context;
        this.id = id;
        this.title = title;
        this.desc = desc;
        // Built once at construction, so each execution sends these same three values.
        getupDateContent =new GetupDateContent (id, title, desc);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object object = getupDateContent.syncExecute();
        LogUtil.debug("weibo debug set focus " + object.toString());
        getupDateContent.getResultStatus();
        return getupDateContent.getResultStatus();
    }
    
}
