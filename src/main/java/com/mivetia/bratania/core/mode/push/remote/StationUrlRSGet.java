/*
 * Defines a request that sends one id to Config.URL_GET_STATION_URL; StationUrlBSGet runs it and
 * returns the reply as text.
 */
package com.mivetia.bratania.core.mode.push.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class StationUrlRSGet extends HSJSONRemoteService {

    private String id;

    public StationUrlRSGet(String id) {
        this.id = id;
    }

    @Override
    protected void addParam() throws JSONException {
        // The id is sent unchanged, and a null id leaves the key out of mainParam.
        mainParam.put("id", id);
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_STATION_URL;
    }

}
