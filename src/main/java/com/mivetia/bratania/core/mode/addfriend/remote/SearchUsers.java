/*
 * Builds a user search request: the four constructor values are placed into the JSON request
 * parameters and sent to the search-users URL taken from Config.
 */
package com.mivetia.bratania.core.mode.addfriend.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class SearchUsers extends HSJSONRemoteService {

	private final String enditem;
	private final String pageitem;
	private final String keywords;
	private final String phone;

	public SearchUsers(String enditem, String pageitem, String keywords,
			String phone) {
		super();
		this.enditem = enditem;
		this.pageitem = pageitem;
		this.keywords = keywords;
		this.phone = phone;
	}

	@Override
	protected void addParam() throws JSONException {
		// Values are passed through unchanged as strings, so paging numbers must already be text;
		// a null value leaves its key out, since org.json's put removes the mapping for null.
		this.mainParam.put("enditem", enditem);
		this.mainParam.put("pageitem", pageitem);
		this.mainParam.put("keywords", keywords);
		this.mainParam.put("phone", phone);

	}

	@Override
	protected String getURL() {
		return Config.GET_SEARCH_USERS;
	}

}
