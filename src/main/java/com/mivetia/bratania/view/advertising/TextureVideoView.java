/*
 * Wraps one MediaPlayer that draws into this view's own SurfaceTexture. openVideo runs from
 * setVideoPath, start and onSurfaceTextureAvailable, and it creates the player only once both a
 * path and a surface exist, so whichever of these comes last opens the video. The
 * startWhenPrepared flag carries a start request across the asynchronous prepare. The volume field
 * carries the volume into each new player. Player events go to the single MediaPlayerCallback, and
 * a destroyed surface releases the player until a new surface opens it again.
 */
package com.mivetia.bratania.view.advertising;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a local video file on a TextureView, so it can fade with its list item. start() before the
 * player is prepared (or before the surface exists) starts it as soon as it is; it plays muted
 * until openVolume().
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onRenderingStart(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onError(MediaPlayer mp);
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * True only between onPrepared and the next release; mediaPlayer.start is called directly only
     * while it is set.
     */
    private boolean prepared;
    private boolean startWhenPrepared;
    private float volume = 0f;
    private MediaPlayerCallback callback;

    public TextureVideoView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPath(String path) {
        // The same path with a living player keeps that player, so binding an item to its own
        // video again does not restart it.
        if (path.equals(videoPath) && mediaPlayer != null) {
            return;
        }
        videoPath = path;
        release();
        openVideo();
    }

    public void start() {
        startWhenPrepared = true;
        if (mediaPlayer == null) {
            // With no player, this opens one only if a surface exists; the prepared listener then
            // starts it because of the flag set above.
            openVideo();
        } else if (prepared) {
            mediaPlayer.start();
        }
    }

    /** Stops and releases the player; setVideoPath or start open it again. */
    public void stop() {
        startWhenPrepared = false;
        release();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void openVolume() {
        setVolume(1f);
    }

    public void closeVolume() {
        setVolume(0f);
    }

    private void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void openVideo() {
        if (videoPath == null || surface == null) {
            return;
        }
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        // Applies the last requested volume to the new player, which is 0 until openVolume.
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (startWhenPrepared) {
                mp.start();
            }
            if (callback != null) {
                callback.onPrepared(mp);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && callback != null) {
                callback.onRenderingStart(mp);
            }
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Cleared so that a player opened later, for example after the surface comes back,
            // waits for another start call.
            startWhenPrepared = false;
            if (callback != null) {
                callback.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            if (callback != null) {
                callback.onError(mp);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            if (callback != null) {
                // No player exists here any more, so implementations of onError must accept null.
                callback.onError(null);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released before its surface so it never draws into a released Surface;
        // returning true lets the TextureView release the texture itself.
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
