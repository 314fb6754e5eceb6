/*
 * The MediaPlayer that VideoView hands over in onPrepared is kept only until the path changes,
 * playback stops or an error occurs. Because of this, setVolume reaches only the current player;
 * otherwise it just stores the volume for the next onPrepared. play and pause also notify the
 * callbacks, which VideoView's own start and pause do not.
 */
package com.mivetia.bratania.view.advertising.advideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The video view of the ad item: a platform VideoView that reports play, pause, end and errors to
 * its callbacks and keeps its volume across the videos it plays.
 */
public class AdVideoPlayer extends VideoView implements VideoPlayer {
    private final List<PlayerCallback> callbacks = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private float volume = 1f;

    public AdVideoPlayer(Context context) {
        this(context, null);
    }

    public AdVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setVolume(volume, volume);
        });
        setOnCompletionListener(mp -> {
            // Callbacks are notified from a copy, so one can add or remove callbacks while it is
            // being called.
            for (PlayerCallback callback : new ArrayList<>(callbacks)) {
                callback.onCompleted();
            }
        });
        setOnErrorListener((mp, what, extra) -> {
            mediaPlayer = null;
            for (PlayerCallback callback : new ArrayList<>(callbacks)) {
                callback.onError();
            }
            // Returning true tells VideoView the error is handled, so it goes no further with it.
            return true;
        });
    }

    @Override
    public void setVideoPath(String path) {
        // Dropped before the new path prepares, so a volume change in the meantime is not sent to
        // the old player.
        mediaPlayer = null;
        super.setVideoPath(path);
    }

    @Override
    public void play() {
        // VideoView starts a video that is still preparing once it is ready, and onPlay is sent at
        // once either way.
        start();
        for (PlayerCallback callback : new ArrayList<>(callbacks)) {
            callback.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        for (PlayerCallback callback : new ArrayList<>(callbacks)) {
            callback.onPause();
        }
    }

    @Override
    public void stopPlayback() {
        mediaPlayer = null;
        super.stopPlayback();
    }

    @Override
    public void addPlayerCallback(PlayerCallback playerCallback) {
        callbacks.add(playerCallback);
    }

    @Override
    public void removePlayerCallback(PlayerCallback playerCallback) {
        callbacks.remove(playerCallback);
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Ads play without seek controls. */
    @Override
    public void disablePlaybackControls() {
        setMediaController(null);
    }

    @Override
    public void enablePlaybackControls() {
        // A new controller is made on each call, anchored to this view.
        MediaController controller = new MediaController(getContext());
        controller.setAnchorView(this);
        setMediaController(controller);
    }
}
