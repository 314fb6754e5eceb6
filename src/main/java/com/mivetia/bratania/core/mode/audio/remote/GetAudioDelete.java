/*
 * Request for deleting an audio item: the constructor's id is added to mainParam under "id", and
 * the request goes to Config.URL_AUDIO_DELETE; GetBSAudioDelete builds and runs it.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 音频删除接口
 * 
 */
public class GetAudioDelete extends HSJSONRemoteService {
	private String id;

	public GetAudioDelete(String id) {
		this.id = id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);
	}

	@Override
	protected String getURL() {
		return Config.URL_AUDIO_DELETE;
	}
}
