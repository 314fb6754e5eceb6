/*
 * Remote request that sends a content id, a selected value and a type to Config.ADD_ACTIVITY_DATA,
 * each under the same key as its field name. addParam writes them into the inherited mainParam,
 * and getURL supplies the address.
 */
package com.mivetia.bratania.core.mode.collection.remote;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

// 提交活动信息
public class AddActiveData extends HSJSONRemoteService{

	private String content_id;
	private String selectValue;
	private String type;
	
	public AddActiveData(String content_id, String selectValue, String type){
		this.content_id = content_id;
		this.selectValue = selectValue;
		this.type = type;
	}
	
	@Override
	protected void addParam() throws JSONException {
		mainParam.put("content_id", content_id);
		mainParam.put("selectValue", selectValue);
		mainParam.put("type", type);
	}

	@Override
	protected String getURL() {
		return Config.ADD_ACTIVITY_DATA;
	}
	
}
