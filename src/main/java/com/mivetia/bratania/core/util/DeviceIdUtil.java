package com.mivetia.bratania.core.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * A stable id of this installation: ANDROID_ID, or a random id kept in the preferences when the
 * system has none.
 */
public class DeviceIdUtil {

	public static String getDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null or empty; the stored random id is the fallback.
		if (androidId != null && androidId.length() > 0) {
			return androidId;
		}
		String id = SharedPreferencesUtil.getString(context, "device_id", null);
		// Saved on first use, so later calls return the same id until the preferences are cleared.
		if (id == null) {
			id = UUID.randomUUID().toString();
			SharedPreferencesUtil.putString(context, "device_id", id);
		}
		return id;
	}
}
