/*
 * Asks the remote version service for the newest app release and turns its JSON answer into an
 * UpdateInfo; onExecute builds a new AppVersionRSUpdate on every run and reads the result
 * synchronously.
 */
package com.mivetia.bratania.core.mode.updatecode.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.updatecode.UpdateInfo;
import com.mivetia.bratania.core.mode.updatecode.remote.AppVersionRSUpdate;

import org.json.JSONObject;

public class AppVersionBSUpdate extends BizService{
	private AppVersionRSUpdate appVersionRemoteService;
	
	public AppVersionBSUpdate(Context context){
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		appVersionRemoteService = new AppVersionRSUpdate();
		JSONObject dataObj = (JSONObject)appVersionRemoteService.syncExecute();
		UpdateInfo update = null;
		// A null answer gives null, so callers must treat null as no update data; missing keys
		// become 0 or "".
		if(dataObj!=null){
			update = new UpdateInfo();
			update.setVersionCode(dataObj.optInt("version_code"));
			update.setVersionName(dataObj.optString("version_name"));
			update.setApkUrl(dataObj.optString("apk_download_url"));
			update.setApkSize(dataObj.optInt("apk_size"));
			update.setUpdateLog(dataObj.optString("update_log"));
		}
		return update;
	}

}
