package com.mivetia.bratania.core.mode.live.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * This request adds nothing to mainParam; only the URL differs.
 */
public class LiveRSGetPurviewByServer extends HSJSONRemoteService {

    @Override
    protected void addParam() throws JSONException {

    }

    @Override
    protected String getURL() {
        return Config.URL_GET_LIVE_PURVIEW;
    }
}
