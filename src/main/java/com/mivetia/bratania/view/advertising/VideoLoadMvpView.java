package com.mivetia.bratania.view.advertising;

import android.media.MediaPlayer;

/**
 * A view that plays a downloaded video and hears about the player's progress.
 */
public interface VideoLoadMvpView {
    /**
     * VideoLoadTarget's constructor takes over this view's player callback.
     */
    TextureVideoView getVideoView();

    /** The first frame is on screen. */
    void videoBeginning();

    /** Playback stopped: it ended or failed. */
    void videoStopped();

    void videoPrepared(MediaPlayer mp);

    /**
     * Always followed by videoStopped.
     */
    void videoCompletion(MediaPlayer mp);

    /** The video is in a local file at path. */
    void videoResourceReady(String path);
}
