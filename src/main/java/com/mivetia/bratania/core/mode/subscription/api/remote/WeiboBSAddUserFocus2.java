/*
 * Sends a follow request for one user, with the stored uid under the key "muid", to the same
 * endpoint that WeiboRSAddUserFocus uses.
 */
package com.mivetia.bratania.core.mode.subscription.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboBSAddUserFocus2 extends HSJSONRemoteService {



    private String uid;

    public WeiboBSAddUserFocus2(String uid) {
        this.uid = uid;
    }

    
    /**
     * Unlike WeiboRSAddUserFocus, the uid is put as it is, with no string concatenation first.
     */
    @Override
    protected void addParam() throws JSONException {
        
        // add muid
        mainParam.put("muid", this.uid);
    }

    @Override
    protected String getURL() {
      
        return Config.URL_WEIBO_ADD_FOUSE;
    }

}
