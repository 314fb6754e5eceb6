/*
 * Loads the detail of one video by id: it maps the response text to a VideoDetailMode and sets
 * h_type to "1" before returning it.
 */
package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.video.VideoDetailMode;
import com.mivetia.bratania.core.mode.video.remote.VideoDetailRSGetAll;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * 视频详情业务伺服对象
 */

public class VideoDetailBSGetAll extends BizService {



    VideoDetailRSGetAll videoDetailRSGetter;

    public VideoDetailBSGetAll(Context context, String id) {
        super(context);
        videoDetailRSGetter = new VideoDetailRSGetAll(id);

    }

    @Override
    protected Object onExecute() throws Exception {

        VideoDetailMode videoDetailModel = GsonUtil.gsonToBean(videoDetailRSGetter.syncExecute().toString(), VideoDetailMode.class);
        // If gsonToBean returns null, this call throws a NullPointerException.
        videoDetailModel.setH_type("1");
        return videoDetailModel;

    }
}
