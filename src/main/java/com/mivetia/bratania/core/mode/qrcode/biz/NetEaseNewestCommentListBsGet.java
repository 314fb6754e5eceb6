/*
 * Fetches one page of the newest comments for a news id and user id, then turns the JSON reply
 * into a ServiceResult holding the request status, the total as text and a list of Comment
 * objects. The constructor builds the request and calls setNeedDecode(false) on it. onExecute runs
 * the request and maps each comment's fields. ServiceResult turns status 201 into a localized
 * message.
 */
package com.mivetia.bratania.core.mode.qrcode.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.core.common.service.NMServiceResult;
import com.mivetia.bratania.core.mode.qrcode.remote.NetEaseNewestCommentListRsGet;
import com.mivetia.bratania.core.mode.user.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetEaseNewestCommentListBsGet extends BizService {

    /**
     * The field is static so that the static nested ServiceResult can look up strings; each
     * construction overwrites it, so messages use the most recent caller's context.
     */
    private static Context context;

    public NetEaseNewestCommentListBsGet(Context context, String newsId, int page, String userId) {
        super(context);
        NetEaseNewestCommentListBsGet.context = context;
        netEaseNewestCommentListRsGet = new NetEaseNewestCommentListRsGet(newsId, page, userId);
        netEaseNewestCommentListRsGet.setNeedDecode(false);
    }

    private NetEaseNewestCommentListRsGet netEaseNewestCommentListRsGet;

    @Override
    protected Object onExecute() throws Exception {
        // The reply is cast straight to JSONObject, so any other result type throws
        // ClassCastException out of onExecute.
        JSONObject jsonObject = (JSONObject) netEaseNewestCommentListRsGet.syncExecute();
        ServiceResult serviceResult = new ServiceResult();
        serviceResult.setStatus(netEaseNewestCommentListRsGet.getResultStatus());
        // optString gives an empty string when total is absent.
        serviceResult.setCommentTotal(jsonObject.optString("total"));
        JSONArray jsonArray = jsonObject.optJSONArray("comments");
        // Without a comments array the list is never set, so getCommentList returns null rather
        // than an empty list.
        if (null != jsonArray) {
            ArrayList<Comment> commentList = new ArrayList<Comment>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject commentJson = jsonArray.optJSONObject(i);
                Comment cmment = new Comment();
                cmment.setUserId(commentJson.optString("uid"));
                cmment.setCommentId(commentJson.optString("tid"));
                cmment.setNickName(commentJson.optString("nickname"));
                cmment.setCommentContent(commentJson.optString("content"));
                cmment.setImageUrl(commentJson.optString("face"));
                cmment.setDataLine(commentJson.optString("dateline"));
                // Every entry from this endpoint is marked as not hot.
                cmment.setHotComment(false);
                commentList.add(cmment);
            }
            serviceResult.setCommentList(commentList);
        }
        return serviceResult;
    }

    public static class ServiceResult extends NMServiceResult {

        private String commentTotal; //评论总数

        public String getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(String commentTotal) {
            this.commentTotal = commentTotal;
        }

        public List<Comment> getCommentList() {
            return commentList;
        }

        public void setCommentList(ArrayList<Comment> commentList) {
            this.commentList = new ArrayList<Comment>();
            this.commentList = commentList;
        }

        private List<Comment> commentList;

        @Override
        public String getStatusMessage() {
            // Only status 201 has a message, read through the shared static context; every other
            // status yields an empty string.
            switch (this.getStatus()) {
                case 201:
                    return ResUtil.getString(context, "this_news_not_exist");
                default:
                    return "";
            }
        }
    }

}
