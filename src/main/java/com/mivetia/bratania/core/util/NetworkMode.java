/*
 * Classifies the active network as none, Wi-Fi, mobile or other from ConnectivityManager's active
 * NetworkInfo, and isConnected reduces that to yes or no.
 */
package com.mivetia.bratania.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active network connection.
 */
public class NetworkMode {

	public static final int NO_NETWORK = 0;
	public static final int NETWORK_WIFI = 1;
	/** Any mobile data connection. */
	public static final int NETWORK_3G = 2;
	public static final int NETWORK_OTHER = 3;

	public static int getNetworkMode(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A network that is present but not yet connected counts as NO_NETWORK, the same as having
		// none.
		if (info == null || !info.isConnected()) {
			return NO_NETWORK;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return NETWORK_WIFI;
		case ConnectivityManager.TYPE_MOBILE:
			return NETWORK_3G;
		// Connection types other than Wi-Fi and mobile, such as Ethernet, map to NETWORK_OTHER.
		default:
			return NETWORK_OTHER;
		}
	}

	public static boolean isConnected(Context context) {
		return getNetworkMode(context) != NO_NETWORK;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service yields null, which getNetworkMode treats as no network.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
