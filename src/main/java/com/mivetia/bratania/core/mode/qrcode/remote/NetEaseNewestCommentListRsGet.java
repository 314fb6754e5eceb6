/*
 * Requests a page of the newest comments for one news item. newsId, endItem and max are sent as
 * id, enditem and pageitem to the newest-comment-list URL.
 */
package com.mivetia.bratania.core.mode.qrcode.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 新闻评论列表,获取最新数据.
 */
public class NetEaseNewestCommentListRsGet extends HSJSONRemoteService {

	private String endItem = "";
	
	private int max = 20;
	
	private String newsId = "";
	
	
	public NetEaseNewestCommentListRsGet(String endItem, int max, String newsId) {
		this.endItem = endItem;
		this.max = max;
		this.newsId = newsId;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", newsId);
		// startitem is always sent empty, so only enditem and pageitem set the page from this
		// class.
		mainParam.put("startitem", "");
		mainParam.put("enditem", endItem);
		mainParam.put("pageitem", max);
	}

	@Override
	protected String getURL() {
		return Config.URL_NET_EASE_GET_NEWEST_COMMENT_LIST;
	}
}
