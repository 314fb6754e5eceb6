package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.video.VideoBarrageMode;
import com.mivetia.bratania.core.mode.video.remote.VideoBarrageListRSGetter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据ID获取弹幕列表业务伺服对象
 */
public class VideoBarrageListBSGetAll extends BizService{


    VideoBarrageListRSGetter videoBarrageListRSGetter;

    public VideoBarrageListBSGetAll(Context context,String id) {
        super(context);
        videoBarrageListRSGetter=new VideoBarrageListRSGetter(id);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The result is converted to a string and parsed again, which assumes the response is a
        // JSON object.
        String str=videoBarrageListRSGetter.syncExecute().toString();

        JSONObject jsonObject=new JSONObject(str);


        List<VideoBarrageMode> videoBarrageModes=new ArrayList<VideoBarrageMode>();

        // If the "items" key is missing, optJSONArray returns null and the loop below throws.
        JSONArray jsonArray=     jsonObject.optJSONArray("items");

        for(int i=0;i<jsonArray.length();i++){
            VideoBarrageMode videoMediaModel=new VideoBarrageMode();
            JSONObject jsonObject1=jsonArray.getJSONObject(i);

            videoMediaModel.setIdX(jsonObject1.optString("id"));
            videoMediaModel.setUid(jsonObject1.optString("uid"));
            videoMediaModel.setContent(jsonObject1.optString("content"));
            videoMediaModel.setTime(jsonObject1.optString("time"));
            // Every loaded barrage starts out visible.
            videoMediaModel.setShow(true);
            videoBarrageModes.add(videoMediaModel);
        }
        return videoBarrageModes;


    }



}
