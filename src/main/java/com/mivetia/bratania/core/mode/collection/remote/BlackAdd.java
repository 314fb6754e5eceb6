/*
 * Remote request that sends a single muid parameter to Config.BLACK_ADD. The muid is fixed at
 * construction and copied into the inherited mainParam by addParam.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class BlackAdd extends HSJSONRemoteService {
	
	private final String muid;

	public BlackAdd(String muid){
		this.muid = muid;
	}
	
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("muid", muid);
	}

	@Override
	protected String getURL() {
		return Config.BLACK_ADD;
	}
	
	
}
