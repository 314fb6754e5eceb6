/*
 * Fetches a comment count from the server, either for one news item or, through the second
 * constructor, for an app id with a boolean type flag. onExecute expects the request to return a
 * JSONObject and yields its "total" field as an Integer, or 0 when the key is absent.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.publication.NewsExpand;
import com.mivetia.bratania.core.mode.publication.remote.CommentRSGetCountForNews;

import org.json.JSONObject;

public class CommentBSGetCountForNews extends BizService {

    private CommentRSGetCountForNews CommentBizServiceGetCountForNews;
    
    public CommentBSGetCountForNews(Context context, NewsExpand newsExpand) {
        super(context);
        CommentBizServiceGetCountForNews = new CommentRSGetCountForNews(newsExpand);
    }
    
    public CommentBSGetCountForNews(Context context, String appId, boolean type) {
        super(context);
        CommentBizServiceGetCountForNews = new CommentRSGetCountForNews(appId, type);
    }
    
    @Override
    public Object onExecute() throws Exception {
        JSONObject json = (JSONObject)CommentBizServiceGetCountForNews.syncExecute();
        int totalComments = json.optInt("total", 0);
        return totalComments;
    }
}
