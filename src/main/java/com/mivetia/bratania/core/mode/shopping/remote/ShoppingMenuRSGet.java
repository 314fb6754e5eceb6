/*
 * Describes the remote request for the shopping menu. The appid and url given at construction are
 * sent as request parameters to the shopping-menu URL from Config, and ShoppingMenuBSGet parses
 * the reply.
 */
package com.mivetia.bratania.core.mode.shopping.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class ShoppingMenuRSGet extends HSJSONRemoteService {

    private String appid;
    private String url;

    public ShoppingMenuRSGet(String appid, String url) {
        this.appid = appid;
        this.url = url;
    }

    @Override
    protected String getURL() {
        return Config.URL_GET_SHOPPING_MENU;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("appid", appid);
        mainParam.put("url", url);

    }
}
