/*
 * Builds an access-permission request for one item, sending the given id with a fixed type of "2"
 * to the access-permission URL from Config.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class AppItemRSGetAccessPermission extends HSJSONRemoteService {

    private String id;

    public AppItemRSGetAccessPermission(String id) {
        this.id = id;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("id", id);
        mainParam.put("type", "2");
    }

    @Override
    protected String getURL() {
        return Config.URL_ACCESS_PERMISSION;
    }

}
