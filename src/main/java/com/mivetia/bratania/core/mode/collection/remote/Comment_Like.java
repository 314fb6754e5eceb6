/*
 * Remote request that sends one comment id, as the cid parameter, to Config.COMMENT_LIKE. addParam
 * copies the constructor value into the inherited mainParam.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class Comment_Like extends HSJSONRemoteService {

	private String cid;
	
	public Comment_Like(String cid){
		this.cid = cid;
	}
	
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("cid", cid);
	}

	@Override
	protected String getURL() {
		return Config.COMMENT_LIKE;
	}

}
