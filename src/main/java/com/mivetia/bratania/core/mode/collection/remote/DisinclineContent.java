/*
 * Remote request that posts an id and a type to Config.DISINCLINE_CONTENT. Both values are final,
 * are set once in the constructor, and are copied into the inherited mainParam by addParam.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class DisinclineContent extends HSJSONRemoteService {

	private final String id;
	private final String type;
	
	public DisinclineContent(String id,String type){
		this.id = id;
		this.type = type;
	}
	
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.DISINCLINE_CONTENT;
	}

}
