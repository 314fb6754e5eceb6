/*
 * Runs a SocialCircleSendContent2 request as a BizService task and turns its JSON reply into a
 * SocialCircleSendContentData. The constructor hands the publish data, post fields, files,
 * length-control flag and words straight to the request. onExecute executes the request
 * synchronously and maps the returned JSONObject through Gson. It then stores the request's result
 * status on the mapped object and returns that object.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.mode.social_circle_send_content.SocialCircleSendContentData;
import com.mivetia.bratania.core.mode.social_circle_send_content.remote.SocialCircleSendContent2;
import com.mivetia.bratania.core.util.GsonUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class BSSocialCircleSendContent2 extends BizService {

    private final SocialCircleSendContent2 socialCircleSendContent;

    public BSSocialCircleSendContent2(Context context, PublishData dynamicAddViewData, String title, String content,
                                      String is_public, String cid, String content_scope, String hide_name, String show_user, List<File> filesData,
                                      String is_length_control, String words) {
        super(context);
        this.context = context;
        socialCircleSendContent = new SocialCircleSendContent2(dynamicAddViewData, title, content, is_public, cid, content_scope, hide_name, show_user, filesData, is_length_control, words);
    }

    @Override
    protected Object onExecute() throws Exception {
        JSONObject obj = socialCircleSendContent.syncExecute();
        SocialCircleSendContentData data = GsonUtil.gsonToBean(obj.toString(), SocialCircleSendContentData.class);
        // setStatus runs after the Gson mapping, so the request's result status replaces whatever
        // status the mapped object already holds.
        data.setStatus(socialCircleSendContent.getResultStatus());
        return data;
    }
}
