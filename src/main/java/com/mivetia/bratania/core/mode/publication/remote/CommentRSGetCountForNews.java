/*
 * Requests the comment count for one piece of content, sending its id as news_id. The URL depends
 * on isCaption: the news constructor leaves it false and so always uses the ordinary
 * comment-amount URL. The id-based constructor lets callers choose the caption comment URL
 * instead.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.publication.NewsExpand;

import org.json.JSONException;

public class CommentRSGetCountForNews extends HSJSONRemoteService {

    private NewsExpand currentNews;

    private String contentId;
    
    private boolean isCaption;
    
    public CommentRSGetCountForNews(NewsExpand currentNews) {
        this.currentNews = currentNews;
        this.contentId = currentNews.getServerId();
    }

    public CommentRSGetCountForNews(String contentId, boolean isCaption) {
        this.contentId = contentId;
        this.isCaption = isCaption;
    }
    
    @Override
    protected void addParam() throws JSONException {
        mainParam.put("news_id", contentId);
    }

    @Override
    public String getURL() {
        if(isCaption) {
            return Config.URL_CAPTION_COMMENT_AMOUNT;
        }
        return Config.URL_COMMENT_AMOUNT;
    }

}
