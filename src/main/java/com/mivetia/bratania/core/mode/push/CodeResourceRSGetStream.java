/*
 * Builds a stream request for one resource code, sending the code as p, an empty pwd and zt to the
 * resource URL from Config.
 */
package com.mivetia.bratania.core.mode.push;

import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.HSStreamRemoteService;

import org.json.JSONException;

public class CodeResourceRSGetStream extends HSStreamRemoteService {

	private String resourceCode;
	
	private boolean isHDImage = false;

	@Override
	protected void addParam() throws JSONException {
		// The context's resource type is read on every call but used only when no HD image is
		// asked for; HD requests send zt as 0.
		int resourceType = NMApplicationContext.getInstance().getResourceType();
		mainParam.put("pwd", "");
		mainParam.put("p", resourceCode);
		if(isHDImage) {
			mainParam.put("zt", 0);
		} else {
			mainParam.put("zt", resourceType);
		}
	}

	@Override
	protected String getURL() {
		return Config.URL_GET_RESOURCE;
	}
	
	public String getResourceCode() {
		return resourceCode;
	}

	/**
	 * Code and HD flag are set together and must be set before execution.
	 */
	public void setResourceCode(String resourceCode, boolean isHDImage) {
		this.resourceCode = resourceCode;
		this.isHDImage = isHDImage;
	}
}
