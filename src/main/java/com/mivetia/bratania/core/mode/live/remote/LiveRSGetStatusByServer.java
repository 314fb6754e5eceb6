package com.mivetia.bratania.core.mode.live.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取直播状态
 */

public class LiveRSGetStatusByServer extends HSJSONRemoteService {
    private String liveId;
    private String contentid;

    public LiveRSGetStatusByServer(String liveId,String contentid) {
        this.liveId = liveId;
        this.contentid=contentid;
    }


    @Override
    protected void addParam() throws JSONException {
        // The live id goes out under the key "id". Both values are sent as given.
        mainParam.put("id", liveId);
        mainParam.put("contentid",contentid);
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_LIVE_STATUS;
    }
}
