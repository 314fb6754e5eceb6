/*
 * Batch user-info request: the constructor keeps enditem, pageitem and phone. addParam puts each
 * into mainParam under a key of the same name, and getURL returns Config.BATCH_USERINFO_BYPHONES.
 */
package com.mivetia.bratania.core.mode.home_list.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class BatchUserinfoByphones extends HSJSONRemoteService {

	private String enditem;
	private String pageitem;
	private String phone;

	public BatchUserinfoByphones(String enditem, String pageitem, String phone) {
		this.enditem = enditem;
		this.pageitem = pageitem;
		this.phone = phone;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("enditem", enditem);
		mainParam.put("pageitem", pageitem);
		mainParam.put("phone", phone);
	}

	@Override
	protected String getURL() {
		return Config.BATCH_USERINFO_BYPHONES;
	}

}
