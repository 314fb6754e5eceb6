/*
 * Decides whether the app is starting for the first time in its installed version. onExecute reads
 * the package's version name into the shared Config.CUR_APP_VERSION, then compares it with the
 * "app_vision" value that AppBSDoFirstStart saves, returning true when they differ.
 */
package com.mivetia.bratania.core.mode.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;

public class AppBSIsFirstStart extends BizService {

	public AppBSIsFirstStart(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			Config.CUR_APP_VERSION = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version is taken as "1.0" and the check carries on
			// with that value.
			Config.CUR_APP_VERSION = "1.0";
			LogUtil.debug("Can't get the version name");
		}
		SharedPreferences userInfo = context.getSharedPreferences("isFirstStart.dat",
				Activity.MODE_PRIVATE);
		boolean result = false;
		// 获取该version信息
		String vision = userInfo.getString("app_vision", null);
		// A missing stored value reads as null and never equals the version, so a fresh install
		// gives true; stored "1.0" against installed "1.1" also gives true, and only an exact
		// match gives false.
		if (!Config.CUR_APP_VERSION.equals(vision)) {
			result = true;
		}
		return result;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
