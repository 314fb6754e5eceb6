package com.mivetia.bratania.core.mode.live.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.live.LiveInfo;
import com.mivetia.bratania.core.mode.live.LiveStatus;
import com.mivetia.bratania.core.mode.live.remote.LiveRSGetStatusByServer;

import org.json.JSONObject;

/**
 * Reads the live status for a live id and content id. A LiveStatus is returned only for result
 * status 100; any other status returns null.
 */
public class LiveBSGetStatusByServer extends BizService {

    private LiveRSGetStatusByServer liveRSGetStatusByServer;
    private LiveStatus liveStatus;

    public LiveBSGetStatusByServer(Context aty, String liveid,String contentid) {
        super(aty);
        liveRSGetStatusByServer = new LiveRSGetStatusByServer(liveid,contentid);
    }

    @Override
    protected Object onExecute() throws Exception {
        JSONObject data = (JSONObject) liveRSGetStatusByServer.syncExecute();
        // This is built before the status check but is only handed out on status 100.
        liveStatus = new LiveStatus();
        int resultStatus = liveRSGetStatusByServer.getResultStatus();
        if (resultStatus == 100) {
            // Every field uses optString, so missing keys become empty strings rather than errors.
            liveStatus.setCid(data.optString("cid"));
            liveStatus.setName(data.optString("name"));
            liveStatus.setStatus(data.optString("status"));
            liveStatus.setType(data.optString("type"));
            liveStatus.setIsfree(data.optString("isfree"));
            liveStatus.setIspower(data.optString("ispower"));
            liveStatus.setLive_is_login(data.optString("live_is_login"));
            liveStatus.setLive_display(data.optString("live_display"));

            liveStatus.setLive_model(data.optString("live_model"));
            liveStatus.setLive_icon(data.optString("live_icon"));
            liveStatus.setLive_title(data.optString("live_title"));
            liveStatus.setLive_url(data.optString("live_url"));
            liveStatus.setLive_person_display(data.optString("live_person_display"));

            liveStatus.setLive_audio_img(data.optString("live_audio_img"));
            // "liveinfo" is optional. When it is absent or not an object, the LiveStatus carries
            // no LiveInfo, and callers must allow for that.
            JSONObject json = data.optJSONObject("liveinfo");
            if (json != null) {
                LiveInfo info = new LiveInfo();

                info.setHttpPullUrl(json.optString("httpPullUrl"));
                info.setHlsPullUrl(json.optString("hlsPullUrl"));
                info.setRtmpPullUrl(json.optString("rtmpPullUrl"));
                info.setPushUrl(json.optString("pushUrl"));
                info.setName(json.optString("name"));
                info.setCtime(json.optString("ctime"));
                info.setCid(json.optString("cid"));
                info.setRoomId(json.optString("roomId"));
                info.setUid(json.optString("uid"));
                liveStatus.setLiveInfo(info);
            }
            return liveStatus;
        }
        return null;
    }
}
