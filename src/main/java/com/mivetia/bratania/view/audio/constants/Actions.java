/*
 * Holds the broadcast action strings for the media play/pause, previous and next controls, plus
 * the platform's volume-change action.
 */
package com.mivetia.bratania.view.audio.constants;

public interface Actions {

    final public static String ACTION_MEDIA_PLAY_PAUSE =
            "com.mivetia.bratania.ACTION_MEDIA_PLAY_PAUSE";

    final public static String ACTION_MEDIA_PREVIOUS =
            "com.mivetia.bratania.ACTION_MEDIA_PREVIOUS";

    final public static String ACTION_MEDIA_NEXT =
            "com.mivetia.bratania.ACTION_MEDIA_NEXT";

    final public static String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

}
