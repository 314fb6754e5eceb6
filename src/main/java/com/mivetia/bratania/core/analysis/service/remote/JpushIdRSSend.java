/*
 * Remote JSON request that reports the device's push ids: addParam puts the two ids held since
 * construction into mainParam under "pushid" and "getuiid", and getURL directs the request to
 * Config.URL_SEND_JPUSHID.
 */
package com.mivetia.bratania.core.analysis.service.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 发送jspushid
 * 
 */
public class JpushIdRSSend extends HSJSONRemoteService {

    private String jpushId;
    private String getuiid;

    public JpushIdRSSend(String jpushId, String getuiid) {
        this.jpushId = jpushId;
        this.getuiid = getuiid;
    }

    @Override
    protected void addParam() throws JSONException {
        // Each id is added under its own key, so a null id is passed to put unchanged.
        mainParam.put("pushid", jpushId);
        mainParam.put("getuiid", getuiid);
    }

    @Override
    protected String getURL() {
        return Config.URL_SEND_JPUSHID;
    }
}
