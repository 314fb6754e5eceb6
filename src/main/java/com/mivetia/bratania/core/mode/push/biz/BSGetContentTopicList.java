/*
 * Runs the GetContentTopicList request built from enditem and keywords, parses the response text
 * into GetContentTopicListData with GsonUtil, and returns only that object's list as the service
 * result.
 */
package com.mivetia.bratania.core.mode.push.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.push.GetContentTopicListData;
import com.mivetia.bratania.core.mode.push.remote.GetContentTopicList;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSGetContentTopicList extends BizService {

    GetContentTopicList getContentTopicList;

    public BSGetContentTopicList(Context context, String enditem, String keywords) {
        super(context);
        getContentTopicList = new GetContentTopicList(enditem, keywords);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The response is turned into a String first because GsonUtil parses text, not a JSON
        // object.
        String back = getContentTopicList.syncExecute().toString();
        GetContentTopicListData getContentTopicListData = GsonUtil.gsonToBean(back,
                GetContentTopicListData.class);
        return getContentTopicListData.getList();
    }

}
