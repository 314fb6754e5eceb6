/*
 * Loads every subtitle language of one video. onExecute runs the request and parses its text as a
 * JSON object. For each entry of the "languages" array it builds a VideoSubtitleMode with id and
 * language, plus a list of SubtitlesBean lines taken from that entry's "subtitles" array. Lines
 * keep the order they have in the response, since no sorting by row number is done here.
 */
package com.mivetia.bratania.core.mode.video.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.video.VideoSubtitleMode;
import com.mivetia.bratania.core.mode.video.remote.VideoSubtitleListRSGetter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据ID获取字幕列表业务伺服对象
 */


public class VideoSubtitleListBSGetAll extends BizService {


    VideoSubtitleListRSGetter videoSubtitleListRSGetter;

    public VideoSubtitleListBSGetAll(Context context, String id) {
        super(context);
        videoSubtitleListRSGetter = new VideoSubtitleListRSGetter(id);
    }

    @Override
    protected Object onExecute() throws Exception {
        String str = videoSubtitleListRSGetter.syncExecute().toString();
        JSONObject jsonObject = new JSONObject(str);
        List<VideoSubtitleMode> videoSubtitleModes = new ArrayList<>();
        // A missing or non-array "languages" key makes optJSONArray return null, and the loop then
        // throws a NullPointerException.
        JSONArray jsonLanguage = jsonObject.optJSONArray("languages");
        for (int i = 0; i < jsonLanguage.length(); i++) {
            VideoSubtitleMode videoSubtitleMode = new VideoSubtitleMode();
            // getJSONObject throws JSONException if an element is not an object, which aborts the
            // whole load.
            JSONObject jsonobjet = jsonLanguage.getJSONObject(i);
            videoSubtitleMode.setIdX(jsonobjet.optString("id"));
            videoSubtitleMode.setLanguage(jsonobjet.optString("language"));
            // Same rule per language: one language without a "subtitles" array aborts everything,
            // while an empty array gives that language an empty list.
            JSONArray jsonArraySubtitles = jsonobjet.optJSONArray("subtitles");
            List<VideoSubtitleMode.SubtitlesBean> subtitlesBeen = new ArrayList<>();
            for (int j = 0; j < jsonArraySubtitles.length(); j++) {
                VideoSubtitleMode.SubtitlesBean subtitlesBean = new VideoSubtitleMode.SubtitlesBean();
                JSONObject jsonSubtitleM = jsonArraySubtitles.getJSONObject(j);
                subtitlesBean.setIdX(jsonSubtitleM.optString("id"));
                subtitlesBean.setNo(jsonSubtitleM.optString("no"));
                subtitlesBean.setText(jsonSubtitleM.optString("text"));
                subtitlesBean.setOtext(jsonSubtitleM.optString("otext"));
                subtitlesBean.setUserid(jsonSubtitleM.optString("userid"));
                subtitlesBean.setLikecount(jsonSubtitleM.optString("likecount"));
                subtitlesBean.setTreadcount(jsonSubtitleM.optString("treadcount"));
                subtitlesBean.setIs_click(jsonSubtitleM.optString("is_click"));
                // Every line starts with isShow false; the display code is left to change it.
                subtitlesBean.setShow(false);
                subtitlesBeen.add(subtitlesBean);
            }
            videoSubtitleMode.setSubtitles(subtitlesBeen);
            videoSubtitleModes.add(videoSubtitleMode);
        }
        // For example, one language holding two subtitle objects yields a one-element list whose
        // subtitles list has two SubtitlesBean entries.
        return videoSubtitleModes;
    }
}
