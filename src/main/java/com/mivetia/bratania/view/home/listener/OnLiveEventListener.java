package com.mivetia.bratania.view.home.listener;

import com.mivetia.bratania.core.mode.live.Livemode;

/**
 * Events of the live radio player (PlayLiveService).
 */
public interface OnLiveEventListener {

    void onChange(Livemode live);

    void onPlayerStart();

    void onPlayerPause();

    /** Position of the playing stream, in milliseconds. */
    void onPublish(int progress);

    void onBufferingUpdate(int percent);

    void onTimer(long remain);

    void onMusicListUpdate();

    void onCompletionListener();
}
