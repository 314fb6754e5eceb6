/*
 * Requests the detail of one social circle content item: the constructor keeps the id, addParam
 * sends it under the key "id", and getURL names the detail endpoint from Config.
 */
package com.mivetia.bratania.core.mode.subscription.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取社交圈内容详情 接口
 */
public class SocialCircleContentDetail extends HSJSONRemoteService {

    private String uid;
    
    public SocialCircleContentDetail(String uid) {
        this.uid = uid;
    }

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("id", uid);
    }

    @Override
    protected String getURL() {
        return Config.GET_SOCIAL_CIRCLE_CONTENT_DETAIL;
    }

}
