/*
 * Builds a minimal notification showing the app's icon. On API 26 and later it first registers a
 * low-importance channel, because notifications there must name one.
 */
package com.mivetia.bratania.core.analysis.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification that keeps AnalysisService in the foreground (Android 8 and later).
 */
public class NotificationBuilder {

	private static final String CHANNEL_ID = "analysis";

	private final Context context;

	public NotificationBuilder(Context context) {
		this.context = context;
	}

	public Notification buildNotification() {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel that already exists only updates it, so this runs on every build;
			// the id is also the channel name users see.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			// Below API 26 there are no channels.
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(context.getApplicationInfo().icon).build();
	}
}
