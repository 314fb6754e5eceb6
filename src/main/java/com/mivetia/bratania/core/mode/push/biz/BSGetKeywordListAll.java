/*
 * Sends a request with no parameters and returns the response's illegalkey value, or an empty
 * string when the response text never mentions that key.
 */
package com.mivetia.bratania.core.mode.push.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.push.remote.GetKeywordListAll;

import org.json.JSONObject;

public class BSGetKeywordListAll extends BizService {

    GetKeywordListAll getContentTopicList;

    public BSGetKeywordListAll(Context context) {
        super(context);
        getContentTopicList = new GetKeywordListAll();
    }

    @Override
    protected Object onExecute() throws Exception {
        String back = getContentTopicList.syncExecute().toString();
        // A match anywhere in the text triggers a parse, and optString still returns an empty
        // string if the top-level key is missing.
        if (back.contains("illegalkey")) {
            return new JSONObject(back).optString("illegalkey");
        } else {
            return "";
        }
    }

}
