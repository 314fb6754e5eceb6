/*
 * Describes the template-detail request posted to Config.URL_WEIBO_CATEGORY_DETAL. addParam sends
 * the id given to the constructor, a version that defaults to 0, and the wid from setWeiboId,
 * which is null until set.
 */
package com.mivetia.bratania.core.mode.weibo.species;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;

import org.json.JSONException;

public class WeiboGetTemplateRS extends HSJSONRemoteService{

	int version = 0;
	String id;
	private String weiboId;
	public WeiboGetTemplateRS(String weiboId)
	{
		// The constructor argument is what goes out as id; the wid parameter comes only from
		// setWeiboId.
		this.id = weiboId;
	}
	
	public void setVersion(int version)
	{
		this.version = version;
	}
	
	@Override
	protected void addParam() throws JSONException
	{
		mainParam.put("id", id);
		mainParam.put("version", version);
		mainParam.put("wid", weiboId);
	}

	@Override
	protected String getURL() {
		return Config.URL_WEIBO_CATEGORY_DETAL;
	}
	
	public void setWeiboId(String weiboId) {
		this.weiboId = weiboId;
	}
	

}
