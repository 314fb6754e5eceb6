/*
 * Sends one url to the GetYoutubeContent request and returns the whole response parsed by GsonUtil
 * into a GetYoutubeContentData object, rather than unwrapping a list as the topic-list service
 * does.
 */
package com.mivetia.bratania.core.mode.push.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.push.GetYoutubeContentData;
import com.mivetia.bratania.core.mode.push.remote.GetYoutubeContent;
import com.mivetia.bratania.core.util.GsonUtil;

public class BSGetYoutubeContent extends BizService {

    GetYoutubeContent getYoutubeContent;

    public BSGetYoutubeContent(Context context, String url) {
        super(context);
        getYoutubeContent = new GetYoutubeContent(url);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The response is converted to text first because GsonUtil parses a JSON string.
        String back = getYoutubeContent.syncExecute().toString();
        return GsonUtil.gsonToBean(back,
                GetYoutubeContentData.class);
    }

}
