/*
 * Remote request that places one id under the key id in mainParam and targets
 * Config.URL_FOLLOW_STATE; GETBS_follow builds it and reads the reply.
 */
package com.mivetia.bratania.core.mode.follow.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GET_follow extends HSJSONRemoteService {
	private String id;

	public GET_follow(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.URL_FOLLOW_STATE;
	}

	public String getId() {
		return id;
	}

	/**
	 * addParam reads the field when it runs, so an id set here after construction is what the next
	 * request sends.
	 */
	public void setId(String id) {
		this.id = id;
	}

}
