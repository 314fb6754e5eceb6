package com.mivetia.bratania.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class IsInstallation {

	/**
	 * True when the package named packageName is installed on the device.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra details; only the absence of NameNotFoundException matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
