/*
 * Remote JSON request for the social-circle invite endpoint; addParam copies the two constructor
 * values into mainParam under the keys "id" and "uid".
 */
package com.mivetia.bratania.core.mode.uploadAlbum.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class SocialCircleInviteUser extends HSJSONRemoteService {
	
	String id;
	String uid;
	
	public SocialCircleInviteUser(String id, String uid){
		this.id = id;
		this.uid = uid;
	}

	@Override
	protected void addParam() throws JSONException {
		// With org.json, putting a null value removes the key instead of storing null.
		mainParam.put("id", id);
		mainParam.put("uid", uid);
	}

	@Override
	protected String getURL() {
		return Config.SOCIAL_CIRCLE_INVITE_USER;
	}

}
