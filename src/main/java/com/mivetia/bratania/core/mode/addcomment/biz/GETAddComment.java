/*
 * Posts a comment by building a GetComment request from the constructor arguments and running it
 * synchronously inside onExecute. The response is logged. The task result is the request's result
 * status, not the response body.
 */
package com.mivetia.bratania.core.mode.addcomment.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.addcomment.remote.GetComment;

public class GETAddComment extends BizService {
    private Context context;
    private GetComment getComment;
    private String content;
    private String content_id;
    private String refid;
    private String touid;

    public GETAddComment(Context context, String content, String content_id, String touid, String refid) {
        super(context);
        this.context  =context;
        this.content=content;
        this.content_id = content_id;
        this.touid = touid;
        this.refid = refid;
        this.getComment = new GetComment(content, content_id, touid, refid);
    }


    @Override
    protected Object onExecute() throws Exception {
        // syncExecute blocks until the response arrives, so the status read on the next line
        // belongs to this call.
        LogUtil.debug("weibo debug set focus " + getComment.syncExecute().toString());
        return getComment.getResultStatus();
    }
}
