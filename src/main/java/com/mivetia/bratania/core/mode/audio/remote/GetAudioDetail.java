/*
 * Request for an audio's detail: content_id is sent under "content_id" to Config.URL_AUDIO_DETAIL,
 * and GetBSAudioDetail runs it and maps the reply with Gson.
 */
package com.mivetia.bratania.core.mode.audio.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 音频详情
 * 
 */
public class GetAudioDetail extends HSJSONRemoteService {
	private String content_id;

	public GetAudioDetail(String content_id) {
		this.content_id = content_id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id", content_id);
	}

	@Override
	protected String getURL() {
		return Config.URL_AUDIO_DETAIL;
	}
}
