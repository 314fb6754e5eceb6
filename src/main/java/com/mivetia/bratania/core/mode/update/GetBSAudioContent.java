/*
 * Runs a GetAudioContent request as a business service. The constructor builds the request from
 * its arguments, and onExecute sends it synchronously, logs the raw result and returns the
 * request's result status instead of the response body.
 */
package com.mivetia.bratania.core.mode.update;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;

/**
 * 提交音频内容信息
 */

public class GetBSAudioContent extends BizService {
   
    private GetAudioContent getAudioContent ;
    private Context context;
    private String id;
    private String title;
    private String desc;
    private String time;
    private String longs;
    private String playlist_id;
    
    public GetBSAudioContent(Context context,String id, String title, String desc,String time,String longs,String playlist_id) {
        super(context);
        this.context = context;
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.longs = longs;  
        this.playlist_id = playlist_id;
        // The request is built once here, so changing the stored fields later does not change what
        // is sent.
        getAudioContent =new GetAudioContent (id, title, desc, time, longs, playlist_id);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object object = getAudioContent.syncExecute();
        LogUtil.debug("weibo debug set focus " + object.toString());
        return getAudioContent.getResultStatus();
    }
    
}
