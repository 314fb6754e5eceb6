/*
 * Request behind GetBSMediaAudioList: the five constructor values become query parameters, and the
 * request goes to Config.MEDIA_AUDIO_LIST.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 特定音频列表/我的音频
 * 
 */
public class GetRSMediaAudioList extends HSJSONRemoteService {
	private String uid;
	private String endItem;
	private String playlist_id;
	private String scope;
	private String orderby;

	public GetRSMediaAudioList(String uid, String endItem, String playlist_id,
			String scope, String orderby) {
		this.uid = uid;
		this.endItem = endItem;
		this.playlist_id = playlist_id;
		this.scope = scope;
		this.orderby = orderby;

	}

	@Override
	protected void addParam() throws JSONException {
		// All five values are added as given, and endItem goes under the lowercase key "enditem";
		// the server-side meaning of scope and orderby is not defined in this code.
		mainParam.put("uid", uid);
		mainParam.put("enditem", endItem);
		mainParam.put("playlist_id", playlist_id);
		mainParam.put("scope", scope);
		mainParam.put("orderby", orderby);

	}

	@Override
	protected String getURL() {
		return Config.MEDIA_AUDIO_LIST;
	}
}
