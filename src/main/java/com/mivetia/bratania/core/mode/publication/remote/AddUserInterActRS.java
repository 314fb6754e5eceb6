/*
 * Remote request whose five fields are set through setters and copied into mainParam under the
 * same names by addParam, then sent to Config.URL_ADD_USER_INTER_ACT.
 */
package com.mivetia.bratania.core.mode.publication.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

/**
 * 提交用户的运营行为（拨打电话、发送短信）
 */
public class AddUserInterActRS extends HSJSONRemoteService {

	private String type;

	private String to_userid;

	private String source_type;

	private String source;

	private String remark;

	/**
	 * Set all five fields before the request is sent: with org.json a field still null removes its
	 * key, so it is left out of the request.
	 */
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("type", type);
		mainParam.put("to_userid", to_userid);
		mainParam.put("source_type", source_type);
		mainParam.put("source", source);
		mainParam.put("remark", remark);
	}

	@Override
	protected String getURL() {
		return Config.URL_ADD_USER_INTER_ACT;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTo_userid(String to_userid) {
		this.to_userid = to_userid;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
