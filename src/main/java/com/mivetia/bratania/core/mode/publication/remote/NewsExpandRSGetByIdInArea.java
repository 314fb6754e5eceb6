/*
 * Remote request for a news item's details within a layout area. The caller sets serverId and
 * areaId first; addParam then copies both into mainParam under the keys "serverId" and "areaId",
 * and getURL names Config.URL_GET_NEWS_DETAIL as the endpoint.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 获取版面区域中的新闻详情
 */
public class NewsExpandRSGetByIdInArea extends HSJSONRemoteService {

	private String serverId;

	private String areaId;

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("serverId", serverId);
		mainParam.put("areaId", areaId);
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_NEWS_DETAIL;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
