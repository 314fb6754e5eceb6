/*
 * Request whose parameters are the three strings given at construction.
 */
package com.mivetia.bratania.core.mode.interactiveMessage.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request for a page of the messages of one group.
 */
public class GetMessageList extends HSJSONRemoteService {
	private String enditem;
	private String pageitem;
	private String type;

	public GetMessageList(String enditem, String pageitem, String type) {
		this.enditem = enditem;
		this.pageitem = pageitem;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		// Written into mainParam under exactly these keys. With org.json, putting a null value
		// removes the key, so a null argument is left out of the request rather than sent as null.
		mainParam.put("enditem", enditem);
		mainParam.put("pageitem", pageitem);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.GET_MESSAGE_List;
	}
}
