package com.mivetia.bratania.core.mode.live.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.live.LivePurview;
import com.mivetia.bratania.core.mode.live.remote.LiveRSGetPurviewByServer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过服务器获取权限
 */

public class LiveBSGetPurviewByServer extends BizService {
    /**
     * Returns LivePurview entries only when the result status is 100. Any other status returns
     * null.
     */
    private LiveRSGetPurviewByServer liveRSGetPurviewByServer;
    private LivePurview purview;

    public LiveBSGetPurviewByServer(Context aty) {
        super(aty);
        liveRSGetPurviewByServer = new LiveRSGetPurviewByServer();
    }

    @Override
    protected Object onExecute() throws Exception {
        JSONArray jsonArray = (JSONArray) liveRSGetPurviewByServer.syncExecute();
        int resultStatus = liveRSGetPurviewByServer.getResultStatus();
        ArrayList<LivePurview> list = new ArrayList<>();
        if (resultStatus == 100) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                purview = new LivePurview();
                // These nine keys use getString and throw if absent. Only the three live_* keys
                // below tolerate absence. The server key "logo" is stored as the water logo.
                purview.setCh_desc(json.getString("ch_desc"));
                purview.setCh_icon(json.getString("ch_icon"));
                purview.setCh_title(json.getString("ch_title"));
                purview.setCid(json.getString("cid"));
                purview.setContent_id(json.getString("content_id"));
                purview.setLive_address(json.getString("live_address"));
                purview.setRoomid(json.getString("roomid"));
                purview.setUid(json.getString("uid"));
                purview.setWaterLogo(json.getString("logo"));
                purview.setLive_display(json.optString("live_display"));
                purview.setLive_model(json.optString("live_model"));
                purview.setLive_screen(json.optString("live_screen"));
                list.add(purview);
            }
            return list;
        }
        return null;
    }
}
