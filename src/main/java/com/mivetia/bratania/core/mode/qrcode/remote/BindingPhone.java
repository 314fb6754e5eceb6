/*
 * Builds a phone-binding request: the constructor takes phone, password, codeidentity and country
 * code. addParam copies all four unchanged into mainParam under the same key names, and getURL
 * names the binding endpoint.
 */
package com.mivetia.bratania.core.mode.qrcode.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 绑定手机
 */
public class BindingPhone extends HSJSONRemoteService {
	
	private String phone = "";
	
	private String  password = "";
	
	private String codeidentity = "";
	
	private String country_code = "";

	public BindingPhone(String phone, String password, String codeidentity, String country_code) {
		this.phone = phone;
		this.password = password;
		this.codeidentity = codeidentity;
		this.country_code = country_code;
	}

	@Override
	protected void addParam() throws JSONException {
		mainParam.put("phone", phone);
		mainParam.put("password", password);
		mainParam.put("codeidentity", codeidentity);
		mainParam.put("country_code", country_code);
	}

	@Override
	protected String getURL() {
		return Config.URL_BINDING_PHONE;
	}
	
}
