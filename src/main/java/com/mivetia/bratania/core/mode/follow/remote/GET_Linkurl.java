/*
 * Remote request that places one url under the key url in mainParam and targets
 * Config.GET_THIRDURL_CONTENT.
 */
package com.mivetia.bratania.core.mode.follow.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GET_Linkurl extends HSJSONRemoteService {
	private String url;

	public GET_Linkurl(String url) {
		this.url = url;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("url", url);
	}

	@Override
	protected String getURL() {
		return Config.GET_THIRDURL_CONTENT;
	}

	/**
	 * Despite their names, getId returns the url field and setId replaces it, which changes the
	 * value the next addParam call sends.
	 */
	public String getId() {
		return url;
	}

	public void setId(String url) {
		this.url = url;
	}

}
