/*
 * Remote call whose two constructor arguments are copied into mainParam as "type" and "id" when
 * addParam runs, then sent to Config.SOCIAL_CIRCLE_MESSAGE_PROCESSING.
 */
package com.mivetia.bratania.core.mode.interactiveMessage.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request to accept (type "0") or refuse a circle request.
 */
public class SocialCircleMessageProcessing extends HSJSONRemoteService {
	private String type;
	private String id;

	public SocialCircleMessageProcessing(String type, String id) {
		this.type = type;
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		// Values go in as given, with no check of type against "0" or any other value; with
		// org.json a null value removes the key instead of sending null.
		mainParam.put("type", type);
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.SOCIAL_CIRCLE_MESSAGE_PROCESSING;
	}
}
