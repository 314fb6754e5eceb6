/*
 * Remote request that places one id under the key id in mainParam and targets
 * Config.URL_GET_INFO_DETAIL; GetInfoAudioBS and GetInfoDetailBS both wrap it.
 */
package com.mivetia.bratania.core.mode.getInfoDetail.service.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 资讯详情
 * 
 *
 */
public class GetInfoDetailRS extends HSJSONRemoteService {
	private String id;

	public GetInfoDetailRS(String id) {
		this.id=id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("id", id);//新闻id
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_INFO_DETAIL;
	}

}
