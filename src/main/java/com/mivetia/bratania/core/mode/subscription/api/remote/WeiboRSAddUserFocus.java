/*
 * Sends a follow request for one user under the key "muid" and exposes the call's result status.
 */
package com.mivetia.bratania.core.mode.subscription.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboRSAddUserFocus extends HSJSONRemoteService {



    private String uid;

    public WeiboRSAddUserFocus(String uid) {
        this.uid = uid;
    }

    
    /**
     * Concatenating with "" always yields a String, so a null uid is sent as the text "null".
     */
    @Override
    protected void addParam() throws JSONException {
        
        // add muid
        mainParam.put("muid", ""+this.uid);
    }

    @Override
    protected String getURL() {
      
        return Config.URL_WEIBO_ADD_FOUSE;
    }
    
	public int getStatue() {
		return getResultStatus();
	}

}
