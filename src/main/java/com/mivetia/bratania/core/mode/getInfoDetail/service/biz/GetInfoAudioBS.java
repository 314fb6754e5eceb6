/*
 * Requests a content record through GetInfoDetailRS and maps the reply into an Audiomode, storing
 * audio_url as its url and packing id, title and the reply's own url into a json_param string.
 * Returns null when the status is not 100.
 */
package com.mivetia.bratania.core.mode.getInfoDetail.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.getInfoDetail.Audiomode;
import com.mivetia.bratania.core.mode.getInfoDetail.service.remote.GetInfoDetailRS;

import org.json.JSONObject;

/**
 * 获取音频新闻详情
 * 
 */
public class GetInfoAudioBS extends BizService {

	private GetInfoDetailRS getInfoDetailRS;

	public GetInfoAudioBS(Context paramContext, String id) {
		super(paramContext);
		getInfoDetailRS = new GetInfoDetailRS(id);
	}

	@Override
	protected Object onExecute() throws Exception {
		getInfoDetailRS.syncExecute();
		Audiomode audiomode = null;
		if (getInfoDetailRS.getResultStatus() == 100) {
			JSONObject jsonObject = (JSONObject) getInfoDetailRS.syncExecute();
			audiomode = new Audiomode();
			audiomode.setContent_id(jsonObject.optString("id"));
			audiomode.setTitle(jsonObject.optString("title"));
			audiomode.setUrl(jsonObject.optString("audio_url"));
			audiomode.setTime_long(jsonObject.optString("time_long"));

			// The reply's url is kept only inside json_param, because setUrl above already holds
			// audio_url.
			String url = jsonObject.optString("url");
			JSONObject jsonData = new JSONObject();
			jsonData.put("id", audiomode.getContent_id());
			jsonData.put("title", audiomode.getTitle());
			jsonData.put("url", url);
			String json_params = "detail://5/" + jsonData.toString();
			audiomode.setJson_param(json_params);
		}
		return audiomode;
	}

}
