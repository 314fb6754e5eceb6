package com.mivetia.bratania.core.mode.live.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Requests the audio live list, sending type and enditem exactly as given.
 */
public class GetLiveList extends HSJSONRemoteService {
    private String type;
    /**
     * The constructor always overwrites this default, even with null.
     */
    private String endItem = "0";

    public GetLiveList(String type, String endItem) {
        this.type = type;
        this.endItem = endItem;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("type", type);
        mainParam.put("enditem", endItem);
    }

    @Override
    protected String getURL() {
        return Config.AUDIOLIVE_LIST;
    }
}
