/*
 * Holds one shared MediaPlayer, made on first getInstance, and mirrors its state in status from
 * both the methods and the player's callbacks. The expected order is setOnMediaStateListener, then
 * prepare(url), then start once onPrepared arrives; pause and reset2 follow as needed. While the
 * state is STARTED, a runnable on the main looper reports the position every 100 ms. That runnable
 * ends itself when the state changes, and it is also removed on pause, completion, error, prepare
 * and reset2. Only one listener is held; each set replaces it.
 */
package com.mivetia.bratania.view.audio2.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * The one MediaPlayer of the floating player, with its state and a listener that gets the
 * preparation, the length, the position (every 100 ms while it plays), the end and the errors.
 */
public class MediaPlayerUtil {

    public enum MediaPlayStatus {
        IDLE, PREPARING, PREPARED, STARTED, PAUSED, PLAYBACK_COMPLETED, ERROR
    }

    public interface OnMediaStateListener {
        void onPrepared();

        void onSeekUpdate(int msec);

        void onDuration(int duration);

        void onCompletion();

        boolean onError();
    }

    private static final long SEEK_UPDATE = 100L;
    private static MediaPlayerUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MediaPlayStatus status = MediaPlayStatus.IDLE;
    private OnMediaStateListener listener;

    /**
     * Synchronized so that threads racing on first use still get the same single instance.
     */
    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    private MediaPlayerUtil() {
        mediaPlayer = new MediaPlayer();
        // onDuration comes before onPrepared, so the listener knows the length by the time it
        // starts playback.
        mediaPlayer.setOnPreparedListener(mp -> {
            status = MediaPlayStatus.PREPARED;
            if (listener != null) {
                listener.onDuration(mp.getDuration());
                listener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(seekRunnable);
            status = MediaPlayStatus.PLAYBACK_COMPLETED;
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(seekRunnable);
            status = MediaPlayStatus.ERROR;
            // True tells MediaPlayer the error is handled. With no listener, or a false answer,
            // MediaPlayer goes on to call the completion listener above, which moves status to
            // PLAYBACK_COMPLETED.
            return listener != null && listener.onError();
        });
    }

    public void setOnMediaStateListener(OnMediaStateListener listener) {
        this.listener = listener;
    }

    public MediaPlayStatus getStatus() {
        return status;
    }

    /**
     * Loads url and prepares it in the background; onPrepared follows.
     */
    public void prepare(String url) throws IOException {
        // Stops the ticks of the item before, and reset clears its source so a new one can be set
        // in any state.
        handler.removeCallbacks(seekRunnable);
        mediaPlayer.reset();
        // Status stays IDLE if setDataSource throws; the IOException goes to the caller.
        status = MediaPlayStatus.IDLE;
        mediaPlayer.setDataSource(url);
        status = MediaPlayStatus.PREPARING;
        mediaPlayer.prepareAsync();
    }

    public void start() {
        // Only these states can play. A start in IDLE, PREPARING, ERROR or STARTED is ignored, so
        // a start issued before onPrepared does nothing.
        if (status == MediaPlayStatus.PREPARED || status == MediaPlayStatus.PAUSED
                || status == MediaPlayStatus.PLAYBACK_COMPLETED) {
            mediaPlayer.start();
            status = MediaPlayStatus.STARTED;
            // Posted at once, so the first position arrives right away and then every 100 ms.
            handler.post(seekRunnable);
        }
    }

    public void pause() {
        if (status == MediaPlayStatus.STARTED) {
            mediaPlayer.pause();
            status = MediaPlayStatus.PAUSED;
        }
        // Removal runs even when nothing was playing, so a stray tick cannot survive a pause.
        handler.removeCallbacks(seekRunnable);
    }

    /**
     * Back to the idle state after an error, ready for another prepare.
     */
    public void reset2() {
        handler.removeCallbacks(seekRunnable);
        mediaPlayer.reset();
        status = MediaPlayStatus.IDLE;
    }

    private final Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            // Once status leaves STARTED, the runnable does not repost itself, and the chain of
            // ticks ends.
            if (status == MediaPlayStatus.STARTED) {
                if (listener != null) {
                    listener.onSeekUpdate(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, SEEK_UPDATE);
            }
        }
    };
}
