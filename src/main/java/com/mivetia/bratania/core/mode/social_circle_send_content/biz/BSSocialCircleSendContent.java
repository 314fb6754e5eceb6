/*
 * Wraps a SocialCircleSendContent request as a BizService task. The constructor builds the request
 * from the post's fields, blocks and files. onExecute runs it synchronously and returns only the
 * request's result status; the JSON reply returned by syncExecute is not read.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.social_circle_send_content.DynamicAddViewData;
import com.mivetia.bratania.core.mode.social_circle_send_content.remote.SocialCircleSendContent;

import java.io.File;
import java.util.List;

public class BSSocialCircleSendContent extends BizService {

    private final SocialCircleSendContent socialCircleSendContent;

    public BSSocialCircleSendContent(Context context, List<DynamicAddViewData> dynamicAddViewData, String title, String content, String is_public, String cid, String content_scope, String hide_name, String show_user,List<File> filesData) {
        super(context);
        this.context = context;
        socialCircleSendContent = new SocialCircleSendContent(dynamicAddViewData, title, content,  is_public,  cid,  content_scope,  hide_name,  show_user,filesData);
    }

    @Override
    protected Object onExecute() throws Exception {
        socialCircleSendContent.syncExecute();
        // The status is read only after the synchronous call has returned.
        return socialCircleSendContent.getResultStatus();
    }
}
