package com.mivetia.bratania.view.audio;

import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;

/**
 * Events of the audio player ({@link AudioPlayer}) for the screens that show it.
 */
public interface OnPlayerEventListener {

    /** The player moved to another item. */
    void onChange(AudioNews music);

    /**
     * Playback started.
     */
    void onPlayerStart();

    /**
     * Playback paused.
     */
    void onPlayerPause();

    /** Position of the playing item, in milliseconds. */
    void onPublish(int progress);

    /** Buffered part of the item, in percent. */
    void onBufferingUpdate(int percent);

    /** Milliseconds left on the sleep timer; 0 when it stops the playback. */
    void onTimer(long remain);

    /**
     * The play list changed.
     */
    void onMusicListUpdate();

    /** The playing item reached its end. */
    void onCompletionListener();
}
