/*
 * Requests a list of videos from the server. The constructor stores eight string filters and
 * paging values, and addParam copies each one into mainParam under a key equal to its field name.
 * getURL returns the video list endpoint.
 */
package com.mivetia.bratania.core.mode.subscription.api.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取余呗视频列表 接口 <br/>
 * 该接口用于从余呗服务器获取 视频 数据。
 */
public class VideoListRSGetter extends HSJSONRemoteService {
	
	private String searchtype;

	private String channelid;

	private String keywords;

	private String type;

	private String order;

	private String enditem;

	private String startitem;
	
	private String pageitem;
	
	/**
	 * Arguments come in the order searchtype, channelid, keywords, type, order, enditem,
	 * startitem, pageitem, so enditem comes before startitem. Swapping those two sends each value
	 * under the other key.
	 */
	public VideoListRSGetter(String searchtype,String channelid,String keywords,String type,String order,String enditem,String startitem,String pageitem) {
		this.searchtype=searchtype;
	    this.channelid=channelid;
	    this.keywords=keywords;
	    this.type=type;
        this.order=order;
	    this.enditem=enditem;
	    this.startitem=startitem;
	    this.pageitem=pageitem;
	}
    
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("searchtype", searchtype);
		mainParam.put("channelid", channelid);
		mainParam.put("keywords", keywords);
		mainParam.put("type", type);
		mainParam.put("order", order);
		mainParam.put("enditem", enditem);
		mainParam.put("startitem", startitem);
		mainParam.put("pageitem", pageitem);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_VIDEO_LIST;
	}
}
