package com.mivetia.bratania.view.audio.receiver;

import android.content.Context;

/**
 * The notification that keeps the live radio player (PlayLiveService) in the foreground.
 */
public class NotificationBuilder extends com.mivetia.bratania.core.analysis.service.NotificationBuilder {

    /**
     * Id of the foreground notification; posting again with the same id updates it instead of
     * adding another.
     */
    public static final int NOTIFICATION_ID = 0xd661;

    public NotificationBuilder(Context context) {
        super(context);
    }
}
