/*
 * Sends an unfollow request for one user, with the uid under the key "muid", and exposes the
 * result status of the call.
 */
package com.mivetia.bratania.core.mode.subscription.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboRSDelUserFocus extends HSJSONRemoteService {

    private String uid;

    public WeiboRSDelUserFocus(String uid) {
        this.uid = uid;
    }

    @Override
    protected void addParam() throws JSONException {
        // A null uid becomes the text "null" through the string concatenation.
        mainParam.put("muid", ""+this.uid);
    }

    @Override
    protected String getURL() {
        return Config.URL_WEIBO_REMOVE_FOUSE;
    }
    
    public int getStatus() {
		return getResultStatus();
	}

}
