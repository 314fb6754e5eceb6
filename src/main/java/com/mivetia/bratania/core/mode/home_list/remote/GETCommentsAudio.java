/*
 * Audio-comments request: the four constructor strings are copied into fields. addParam puts them
 * into mainParam under the keys cid, startitem, enditem and pageitem, and getURL names
 * Config.URL_AUDIO_COMMENTS.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class GETCommentsAudio extends HSJSONRemoteService {

	private String cid, startitem,enditem,pageitem;

	public GETCommentsAudio( String cid, String startitem, String enditem, String pageitem) {
		this.cid = cid;
		this.startitem = startitem;
		this.enditem = enditem;
		this.pageitem = pageitem;
	}

	@Override
	protected void addParam() throws JSONException {
	    mainParam.put("cid", cid);
	    mainParam.put("startitem", startitem);
	    mainParam.put("enditem", enditem);
	    mainParam.put("pageitem", pageitem);
	}

	@Override
	protected String getURL() {
		return Config.URL_AUDIO_COMMENTS;
	}

}
