/*
 * Subclass of HSJSONRemoteService whose addParam puts nothing into mainParam and whose getURL
 * returns null.
 */
package com.mivetia.bratania.core.mode.follow.remote;

import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETupload_album extends HSJSONRemoteService {
	@Override
	protected void addParam() throws JSONException {
	}

	@Override
	protected String getURL() {
		return null;
	}

}
