/*
 * Remote request for one channel's ad queue, sending the channel as "type" and value as "id" to
 * Config.URL_GET_CHANNEL_AD.
 */
package com.mivetia.bratania.core.mode.ad.service.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class AdQueueRSGetByChannel extends HSJSONRemoteService {

    public static final int CHANNEL_APP = 1;

    public static final int CHANNEL_YP_CATALOG = 2;

    private int channel;
    private String value;

    @Override
    protected void addParam() throws JSONException {
        // The channel is sent as text, so CHANNEL_YP_CATALOG becomes "2"; set both fields before
        // the request runs.
        mainParam.put("type", String.valueOf(channel));
        mainParam.put("id", value);
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_CHANNEL_AD;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
