/*
 * Request behind GetBSdetailRecommend: enditem, content_id and type are added to mainParam, and
 * the request goes to Config.URL_DETAIL_RECOMMEND.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 详情 匹配 推荐内容
 * 
 */
public class GetdetailRecommend extends HSJSONRemoteService {
	private String enditem;
	private String content_id;
	private String type;

	public GetdetailRecommend(String enditem, String content_id, String type) {
		this.enditem = enditem;
		this.content_id = content_id;
		this.type = type;

	}

	@Override
	protected void addParam() throws JSONException {
		// The keys match the field names exactly: "enditem", "content_id" and "type".
		mainParam.put("enditem", enditem);
		mainParam.put("content_id", content_id);
		mainParam.put("type", type);

	}

	@Override
	protected String getURL() {
		return Config.URL_DETAIL_RECOMMEND;
	}
}
