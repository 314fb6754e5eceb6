/*
 * Sends the approval step of a QR-code login: the constructor stores the access id, and addParam
 * puts it with a fixed type of "0" into mainParam for the QR-code login URL. getStatue returns the
 * inherited result status.
 */
package com.mivetia.bratania.core.mode.qrcode.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 扫描二维码后 :允许
 */
public class AllowRSQrcodeLogin extends HSJSONRemoteService {
	
	private String access_id = "";
	
	public AllowRSQrcodeLogin(String access_id) {
		this.access_id = access_id;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("access_id", access_id);
		mainParam.put("type", "0");
	}

	@Override
	protected String getURL() {
		return Config.URL_QRCODE_LOGIN;
	}
	
	public int getStatue(){
		return getResultStatus();
	}
	
}
