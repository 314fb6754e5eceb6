/*
 * Fetches the bullet comments of one video. onExecute runs the request and reparses its result
 * text as a JSON object. Each element of that object's "items" array becomes a VideoBarrageMode
 * with id, uid, content and time, marked as shown.
 */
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
        // The result is turned into text and parsed again, so it must print as a JSON object or
        // the next line throws JSONException.
        String str=videoBarrageListRSGetter.syncExecute().toString();

        JSONObject jsonObject=new JSONObject(str);


        List<VideoBarrageMode> videoBarrageModes=new ArrayList<VideoBarrageMode>();

        // optJSONArray returns null when "items" is missing or not an array; the loop's length()
        // call then throws. An empty array yields an empty list.
        JSONArray jsonArray=     jsonObject.optJSONArray("items");

        for(int i=0;i<jsonArray.length();i++){
            VideoBarrageMode barrage=new VideoBarrageMode();
            JSONObject barrageJson=jsonArray.getJSONObject(i);

            barrage.setIdX(barrageJson.optString("id"));
            barrage.setUid(barrageJson.optString("uid"));
            barrage.setContent(barrageJson.optString("content"));
            barrage.setTime(barrageJson.optString("time"));
            // Every comment starts visible, unlike subtitle lines, which the subtitle loader marks
            // hidden.
            barrage.setShow(true);
            videoBarrageModes.add(barrage);
        }
        return videoBarrageModes;


    }



}
