package com.mivetia.bratania.core.mode.live.biz;

import android.content.Context;
import android.util.Log;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.live.Livemode;
import com.mivetia.bratania.core.mode.live.remote.GetLiveList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the live list for the given type and enditem and maps each "items" entry to a Livemode,
 * including its nested media block.
 */
public class GETradioLiveList extends BizService {
    private GetLiveList getLiveList;
    private Livemode livemode;
    private ArrayList<Livemode> livemodes = new ArrayList<>();

    public GETradioLiveList(Context aty, String type, String enditem) {
        super(aty);
        this.context = aty;
        getLiveList = new GetLiveList(type, enditem);
    }

    @Override
    protected Object onExecute() throws Exception {
        Object obj = getLiveList.syncExecute();
        // A null response skips parsing, and the list is returned as it stands. On a first run
        // that list is empty.
        if (obj != null) {
            JSONObject jas = new JSONObject(obj.toString());
            Log.i("json", "" + jas.toString());
            // getJSONArray throws if "items" is missing, which fails the whole call. The scalar
            // fields below use optString, so absent keys become empty strings.
            JSONArray jsonArray = jas.getJSONArray("items");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                livemode = new Livemode();
                livemode.setIdX(json.optString("id"));
                livemode.setName(json.optString("name"));
                livemode.setLive_start(json.optString("live_start"));
                livemode.setLive_end(json.optString("live_end"));
                livemode.setTimedesc(json.optString("timedesc"));
                livemode.setJson_param(json.optString("json_param"));
                livemode.setIcon(json.optString("icon"));
                livemode.setAudio_url(json.optString("audio_url"));
                livemode.setNowplay(json.optString("nowplay"));
                livemode.setIslive(json.optString("islive"));
                livemode.setComment_count(json.optString("comment_count"));
                livemode.setLike_count(json.optString("like_count"));
                livemode.setIs_collect(json.optString("is_collect"));
                livemode.setIs_like(json.optString("is_like"));
                // Unlike the fields above, "media" is required. getJSONObject throws when it is
                // missing or not an object, and no list is returned.
                JSONObject jsonObject = json.getJSONObject("media");
                Livemode.MediaBean mediaBean = new Livemode.MediaBean();
                mediaBean.setUid(jsonObject.optString("uid"));
                mediaBean.setName(jsonObject.optString("name"));
                mediaBean.setPhoto(jsonObject.optString("photo"));
                mediaBean.setJob(jsonObject.optString("job"));
                mediaBean.setFollow(jsonObject.optString("follow"));
                livemode.setMedia(mediaBean);
                livemodes.add(livemode);
            }
        }
        return livemodes;
    }
}
