/*
 * Remote request for the full ad set, sending the client's current result version to
 * Config.URL_GET_AD.
 */
package com.mivetia.bratania.core.mode.ad.service.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class AdRSGetAll extends HSJSONRemoteService {

    private String currentVersion;

    @Override
    protected String getURL() {
        return Config.URL_GET_AD;
    }

    @Override
    protected void addParam() throws JSONException {
        // org.json's put drops the key when given null, so an unset version sends no
        // resultversion.
        mainParam.put("resultversion", currentVersion);
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }
}
