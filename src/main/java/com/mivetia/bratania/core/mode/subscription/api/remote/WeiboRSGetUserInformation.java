/*
 * Requests a user's information by uid. The id is sent under the key "uid", where the follow
 * requests use "muid", and the endpoint is the merchant information URL from Config.
 */
package com.mivetia.bratania.core.mode.subscription.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboRSGetUserInformation extends HSJSONRemoteService {

    private String uid;

    public WeiboRSGetUserInformation(String uid) {
        this.uid = uid;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("uid", uid);
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_MERCHANT_INFO;
    }

}
