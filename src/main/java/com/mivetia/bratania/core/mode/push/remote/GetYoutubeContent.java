/*
 * Defines a request that carries a single url parameter to the Config.GET_YOUTUBE_CONTENT address;
 * BSGetYoutubeContent builds and runs it.
 */
package com.mivetia.bratania.core.mode.push.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetYoutubeContent extends HSJSONRemoteService {

    String url;

    public GetYoutubeContent(String url) {
        this.url = url;
    }

    @Override
    protected void addParam() throws JSONException {
        // A null url is dropped from the body, since org.json removes keys that are put with null.
        mainParam.put("url", url);
    }

    @Override
    protected String getURL() {
        return Config.GET_YOUTUBE_CONTENT;
    }
}
