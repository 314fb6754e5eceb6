package com.mivetia.bratania.core.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivetia.bratania.core.mode.ad.AdQueue;

/**
 * Ad statistics sent to Firebase Analytics.
 */
public class FirebaseAnalyticsUtil {

	/**
	 * Logs an "ad_queue" event for the queue; action says what happened ("广告展示" shown,
	 * "广告点击" clicked).
	 */
	public static void AdQueue(FirebaseAnalytics firebaseAnalytics, AdQueue adQueue, String action, Context context) {
		// Each queue field goes in as a string parameter under a fixed key; adQueue must not be
		// null.
		Bundle bundle = new Bundle();
		bundle.putString("action", action);
		bundle.putString("code", adQueue.getCode());
		bundle.putString("name", adQueue.getName());
		bundle.putString("position_id", adQueue.getPositionId());
		firebaseAnalytics.logEvent("ad_queue", bundle);
	}
}
