package com.mivetia.bratania.core.mode.location.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class Unread_Count extends HSJSONRemoteService{

	@Override
	protected String getURL() {
		return Config.URL_UNREAD_ORDER_COUNT;
	}

	@Override
	protected void addParam() throws JSONException {
	}

}
