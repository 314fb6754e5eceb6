/*
 * Loads one page of the video list. The constructor passes uid, playlist id, end item, scope and
 * sort order to a VideoGetListmode request. onExecute then runs that request synchronously and
 * maps the response text to a Videomodel.
 */
package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.video.Videomodel;
import com.mivetia.bratania.core.mode.video.remote.VideoGetListmode;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * 视频列表业务伺服对象，返回视频基本信息
 */


public class VideoBSListmode extends BizService {

    private VideoGetListmode videoGetListmode;
    private String uid;
    private String playlist_id;
    private String enditem;
    private String scope;
    private String orderby;

    public VideoBSListmode(Context mcontext, String uid, String playlist_id, String enditem, String scope, String orderby) {
        super(mcontext);
        this.context = mcontext;
        this.uid = uid;
        this.playlist_id = playlist_id;
        this.enditem = enditem;
        this.scope = scope;
        this.orderby = orderby;
        // The request is built once here, so changing the stored fields afterwards does not change
        // what is sent.
        videoGetListmode = new VideoGetListmode(uid, playlist_id, enditem, scope, orderby);

    }

    @Override
    protected Object onExecute() throws Exception {
        // If syncExecute returns null, toString throws a NullPointerException, which leaves
        // onExecute as its declared exception.
        return GsonUtil.gsonToBean(videoGetListmode.syncExecute().toString(),Videomodel.class);


    }
}
