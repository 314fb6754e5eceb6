/*
 * Sends a username, content and business id through GET_liveface and returns the raw response from
 * onExecute. getStatus separately exposes that same request's result status.
 */
package com.mivetia.bratania.core.mode.Live_interact.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.Live_interact.remote.GET_liveface;

public class GETlive_interact extends BizService {

    public GETlive_interact(Context context, String username, String content, String bussiness_id) {
        super(context);
        getNEws = new GET_liveface(username,content,bussiness_id);
    }

    private GET_liveface getNEws;

    @Override
    protected Object onExecute() throws Exception {
        return getNEws.syncExecute();
    }

    public int getStatus(){
        return getNEws.getResultStatus();
    }

}
