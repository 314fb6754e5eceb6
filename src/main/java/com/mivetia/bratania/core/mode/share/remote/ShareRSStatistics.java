/*
 * Describes the remote call that records a share. The three values given at construction are
 * written into the request body by addParam and posted to the share-statistics URL taken from
 * Config.
 */
package com.mivetia.bratania.core.mode.share.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class ShareRSStatistics extends HSJSONRemoteService{

    private String type;
    private String refid;
    private String target;

    public ShareRSStatistics(String type, String refid, String target) {
        this.type = type;
        this.refid = refid;
        this.target = target;
    }

    @Override
    protected void addParam() throws JSONException {
        this.mainParam.put("type",type);
        this.mainParam.put("refid",refid);
        this.mainParam.put("target",target);

    }

    @Override
    protected String getURL() {
        return Config.URL_SHARE_STATISTICS;
    }

    /**
     * Returns the inherited result status unchanged, under a second name; nothing is stored or
     * computed here.
     */
    public int getStatue() {
        return getResultStatus();
    }

}
