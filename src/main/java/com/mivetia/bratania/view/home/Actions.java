/*
 * Holds the intent action strings for media play/pause, previous and next controls, and the system
 * volume-change broadcast.
 */
package com.mivetia.bratania.view.home;

public interface Actions {
    String ACTION_MEDIA_PLAY_PAUSE="me.wcy.music.ACTION_MEDIA_PLAY_PAUSE";
    String ACTION_MEDIA_PREVIOUS="me.wcy.music.ACTION_MEDIA_PREVIOUS";
    String ACTION_MEDIA_NEXT="me.wcy.music.ACTION_MEDIA_NEXT";
    String VOLUME_CHANGED_ACTION="android.media.VOLUME_CHANGED_ACTION";
}
