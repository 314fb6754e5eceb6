/*
 * Supplies enditem and keywords as body parameters and Config.GET_CONTENT_TOPIC_LIST as the
 * address for an HSJSONRemoteService request, which BSGetContentTopicList runs.
 */
package com.mivetia.bratania.core.mode.push.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetContentTopicList extends HSJSONRemoteService {

    String enditem;
    String keywords;

    public GetContentTopicList(String enditem, String keywords) {
        this.enditem = enditem;
        this.keywords = keywords;
    }

    @Override
    protected void addParam() throws JSONException {
        // With org.json, putting a null value removes the key, so a null enditem or keywords is
        // left out of the request.
        mainParam.put("enditem", enditem);
        mainParam.put("keywords", keywords);
    }

    @Override
    protected String getURL() {
        return Config.GET_CONTENT_TOPIC_LIST;
    }
}
