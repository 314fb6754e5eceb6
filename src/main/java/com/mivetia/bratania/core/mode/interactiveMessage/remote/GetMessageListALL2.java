/*
 * Remote call with no parameters of its own: addParam leaves mainParam untouched, and getURL
 * points the base service at Config.GET_MESSAGE_List_ALL.
 */
package com.mivetia.bratania.core.mode.interactiveMessage.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request for the message groups.
 */
public class GetMessageListALL2 extends HSJSONRemoteService {

	@Override
	protected void addParam() throws JSONException {
	}

	@Override
	protected String getURL() {
		return Config.GET_MESSAGE_List_ALL;
	}
}
