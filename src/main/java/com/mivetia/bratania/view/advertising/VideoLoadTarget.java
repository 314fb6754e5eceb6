/*
 * Adapts the TextureVideoView callbacks to VideoLoadMvpView calls. A ready file becomes its
 * absolute path, and completion reports videoCompletion then videoStopped. An error, whose player
 * may be null, reports only videoStopped.
 */
package com.mivetia.bratania.view.advertising;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Hands a downloaded video file to its view and passes the view's player events on to it.
 */
public class VideoLoadTarget implements TextureVideoView.MediaPlayerCallback {
    private final VideoLoadMvpView view;

    public VideoLoadTarget(VideoLoadMvpView view) {
        this.view = view;
        // Replaces any callback the video view held before.
        view.getVideoView().setMediaPlayerCallback(this);
    }

    public void onResourceReady(File file) {
        view.videoResourceReady(file.getAbsolutePath());
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.videoPrepared(mp);
    }

    @Override
    public void onRenderingStart(MediaPlayer mp) {
        view.videoBeginning();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        view.videoCompletion(mp);
        view.videoStopped();
    }

    @Override
    public void onError(MediaPlayer mp) {
        view.videoStopped();
    }
}
