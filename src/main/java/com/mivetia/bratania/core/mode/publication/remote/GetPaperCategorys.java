/*
 * Requests a page of paper layout categories by sending enditem and pageitem, passed through
 * unchanged as strings, to the paper-category URL from Config.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取报纸版面分类列表
 *
 * 
 */
public class GetPaperCategorys extends HSJSONRemoteService {
    //结束的版数
    String enditem;
    //每次加载的版数
    String pageitem;

    public GetPaperCategorys(String enditem,String pageitem) {
    	this.enditem=enditem;
    	this.pageitem=pageitem;
    }


	@Override
	protected void addParam() throws JSONException {
		mainParam.put("enditem", enditem);
		mainParam.put("pageitem", pageitem);
		
	}

	@Override
	protected String getURL() {
		return Config.GET_PAPER_CATEGORYS;
	}
}
