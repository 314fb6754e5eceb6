package com.mivetia.bratania.core.mode.interactiveMessage.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request to delete one message (id) or all messages of a group (type).
 */
public class DelMessage extends HSJSONRemoteService {
	private String id;
	private String type;

	public DelMessage(String id, String type) {
		this.id = id;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		// Both keys are put on every call. The id alone decides whether one message or the whole
		// group is removed.
		mainParam.put("id", id);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.DEL_MESSAGE;
	}
}
