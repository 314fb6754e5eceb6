/*
 * Remote request that sends a comment's text, content id, recipient user id and reference id to
 * Config.URL_ADD_COMMENT.
 */
package com.mivetia.bratania.core.mode.addcomment.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetComment extends HSJSONRemoteService {
    private String content;
    private String content_id;
    private String touid;
    private String refid;

    public GetComment(String content, String content_id, String touid, String refid) {
        this.content = content;
        this.content_id = content_id;
        this.touid = touid;
        this.refid = refid;
    }

    @Override
    protected void addParam() throws JSONException {
        // Each value is taken unchanged from the constructor and sent under these exact keys,
        // which the server must expect.
        mainParam.put("content", content);
        mainParam.put("content_id", content_id);
        mainParam.put("touid", touid);
        mainParam.put("refid", refid);
    }

    @Override
    protected String getURL() {
        return Config.URL_ADD_COMMENT;
    }
}
