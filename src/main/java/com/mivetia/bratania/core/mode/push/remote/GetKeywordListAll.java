/*
 * Defines a request that only names the Config.GET_KEYWORD_LIST_ALL address; addParam is empty
 * because this call adds no fields of its own.
 */
package com.mivetia.bratania.core.mode.push.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetKeywordListAll extends HSJSONRemoteService {


    @Override
    protected String getURL() {
        return Config.GET_KEYWORD_LIST_ALL;
    }

    @Override
    protected void addParam() throws JSONException {

    }

}
