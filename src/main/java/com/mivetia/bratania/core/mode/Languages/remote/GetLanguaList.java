/*
 * Remote JSON request for the language list: addParam puts the caller's local_language into the
 * request body, and getURL targets the configured languages endpoint.
 */
package com.mivetia.bratania.core.mode.Languages.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetLanguaList extends HSJSONRemoteService {

	private String local_language;

	public GetLanguaList(String local_language) {
		this.local_language = local_language;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("local_language", local_language);
	}

	@Override
	protected String getURL() {
		return Config.URL_LIST_LANGUAGES;
	}
}
