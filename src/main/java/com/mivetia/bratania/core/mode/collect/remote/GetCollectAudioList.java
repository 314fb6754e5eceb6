/*
 * Request definition for the collected audio list. The constructor stores endItem and orderby,
 * addParam sends them under the keys "enditem" and "orderby", and getURL points at
 * Config.URL_COLLECT_AUDIO_LIST.
 */
package com.mivetia.bratania.core.mode.collect.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GetCollectAudioList extends HSJSONRemoteService {

	private String endItem;
	private String orderby;

	public GetCollectAudioList(String endItem, String orderby) {
		super();
		this.endItem = endItem;
		this.orderby = orderby;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("enditem", endItem);
		mainParam.put("orderby", orderby);
	}

	@Override
	protected String getURL() {
		return Config.URL_COLLECT_AUDIO_LIST;
	}

}
