/*
 * Remote request that sends an id and a type to Config.GET_SOCIAL_CIRCLE, writing the id to the
 * log each time its parameters are built.
 */
package com.mivetia.bratania.core.mode.follow.remote;

import android.util.Log;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GET_social_circle extends HSJSONRemoteService {
	private String id;
	private String type;

	/**
	 * Both values are fixed at construction with no setters, so a different id or type needs a new
	 * instance.
	 */
	public GET_social_circle(String id, String type) {
		this.id = id;
		this.type = type;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
		mainParam.put("type", type);
		Log.i("GET_social_circle:", id);
	}

	@Override
	protected String getURL() {
		return Config.GET_SOCIAL_CIRCLE;
	}

}
