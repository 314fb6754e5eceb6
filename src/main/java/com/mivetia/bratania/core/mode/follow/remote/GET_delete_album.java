/*
 * Request whose two parameters, id and cid, go into mainParam and are sent to
 * Config.GET_DELETE_ALBUM.
 */
package com.mivetia.bratania.core.mode.follow.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * Request to delete picture id from the album of circle cid.
 */
public class GET_delete_album extends HSJSONRemoteService {
	private String id;
	private String cid;

	public GET_delete_album(String id, String cid) {
		this.id = id;
		this.cid = cid;
	}

	@Override
	protected void addParam() throws JSONException {
		// With org.json, putting a null value removes the key, so a null id or cid is left out of
		// the request.
		mainParam.put("id", id);
		mainParam.put("cid", cid);
	}

	@Override
	protected String getURL() {
		return Config.GET_DELETE_ALBUM;
	}
}
