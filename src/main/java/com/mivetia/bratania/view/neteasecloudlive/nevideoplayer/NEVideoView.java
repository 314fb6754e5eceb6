/*
 * Wraps one NELivePlayer behind a SurfaceView. setVideoPath opens a new player and prepares it
 * asynchronously, and the prepared callback starts playback only if start() was requested and
 * nothing has stopped it. Two independent flags record a stop for a call and a stop for the
 * background; each restore clears its own flag and resumes only when the other flag is clear too.
 * Suspending releases a live stream's player and pauses any other, and resuming reopens a released
 * player or restarts a paused one. Surface callbacks attach or detach the display, and a new
 * surface also counts as a return to the foreground.
 */
package com.mivetia.bratania.view.neteasecloudlive.nevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bratania.android.utils.LogUtil;
import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * The watch screen's video surface over the NetEase player. A live stream is released when playback
 * is stopped (a call, the background) and opened again at the live edge when it is restored; other
 * media are paused and started again.
 */
public class NEVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public static final int VIDEO_SCALING_MODE_FIT = 1;

    private NELivePlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    private View mBufferingIndicator;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;

    private String mVideoPath;
    private String mMediaType;
    private boolean mHardware;
    private boolean mEnableBackgroundPlay;
    private int mScalingMode;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * True only between onPrepared and the next release; start and pause on the player are guarded
     * by it.
     */
    private boolean mPrepared;
    /**
     * Records that start() was called, so a later prepare or resume can start playback; only
     * destroy() clears it.
     */
    private boolean mWantPlaying;
    private boolean mStoppedByCall;
    private boolean mStoppedInBackground;

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardware) {
        mHardware = hardware;
    }

    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        mEnableBackgroundPlay = enableBackgroundPlay;
    }

    public void setVideoScalingMode(int scalingMode) {
        mScalingMode = scalingMode;
        requestLayout();
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(listener);
        }
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        openVideo();
        requestLayout();
    }

    /**
     * Before preparation finishes this only records the request, and onPrepared then starts the
     * player.
     */
    public void start() {
        mWantPlaying = true;
        if (mPrepared) {
            mPlayer.start();
        }
    }

    /**
     * Repeated calls do nothing while the call flag is already set.
     */
    public void stopPlayWithCall() {
        if (!mStoppedByCall) {
            mStoppedByCall = true;
            suspend();
        }
    }

    /**
     * If the background stop is still in force, playback stays stopped until
     * restorePlayWithForeground resumes it.
     */
    public void restorePlayWithCall() {
        if (mStoppedByCall) {
            mStoppedByCall = false;
            if (!mStoppedInBackground) {
                resume();
            }
        }
    }

    /**
     * With background play on, the sound goes on while the surface is gone.
     */
    public void stopPlayWithBackground() {
        // The background flag is set only when background play is off, so with it on, a later
        // foreground restore finds nothing to undo.
        if (!mEnableBackgroundPlay && !mStoppedInBackground) {
            mStoppedInBackground = true;
            suspend();
        }
    }

    public void restorePlayWithForeground() {
        if (mStoppedInBackground) {
            mStoppedInBackground = false;
            if (!mStoppedByCall) {
                resume();
            }
        }
    }

    /**
     * Clears the play request, so a player opened later through resume prepares but does not start
     * until start() is called again.
     */
    public void destroy() {
        mWantPlaying = false;
        releasePlayer();
        showBuffering(false);
    }

    private boolean isLiveStream() {
        return "livestream".equals(mMediaType);
    }

    /**
     * For a live stream the player is released, and resume then finds mPlayer null and opens the
     * path again. Other media are paused only if prepared; an unprepared player keeps preparing,
     * and onPrepared leaves it idle because a stop flag is set.
     */
    private void suspend() {
        if (isLiveStream()) {
            releasePlayer();
        } else if (mPrepared) {
            mPlayer.pause();
        }
    }

    /**
     * A null player means it was released or opening failed, so the path is opened anew. A
     * prepared player restarts only if start() was requested; an unprepared one is left for
     * onPrepared.
     */
    private void resume() {
        if (mPlayer == null) {
            openVideo();
        } else if (mPrepared && mWantPlaying) {
            mPlayer.start();
        }
    }

    private void openVideo() {
        // Releasing first keeps at most one player alive and resets mPrepared for the new one;
        // with no path set, no player remains.
        releasePlayer();
        if (mVideoPath == null) {
            return;
        }
        mPlayer = NELivePlayer.create();
        mPlayer.setHardwareDecoder(mHardware);
        mPlayer.setOnPreparedListener(mPreparedListener);
        // Listeners are in place before prepareAsync, so they are set when preparation completes.
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        showBuffering(true);
        try {
            mPlayer.setDataSource(mVideoPath);
            // With no surface yet, the display is attached later in surfaceCreated.
            if (mSurfaceHolder != null) {
                mPlayer.setDisplay(mSurfaceHolder);
            }
            mPlayer.prepareAsync();
        } catch (IOException e) {
            // When the data source fails, the half-made player is released and the indicator
            // hidden, leaving mPlayer null so a later resume tries the path again.
            LogUtil.error("NEVideoView: unable to open " + mVideoPath, e);
            releasePlayer();
            showBuffering(false);
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private final NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer player) {
            mPrepared = true;
            mVideoWidth = player.getVideoWidth();
            mVideoHeight = player.getVideoHeight();
            showBuffering(false);
            requestLayout();
            // If preparation finishes during a call or background stop, the player stays idle; the
            // matching restore then starts it through resume, since mWantPlaying is set.
            if (mWantPlaying && !mStoppedByCall && !mStoppedInBackground) {
                player.start();
            }
        }
    };

    /**
     * In fit mode the view keeps the video's aspect ratio inside the space it is given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the video size is known, both sizes come from the measure specs. In fit mode,
        // aspect ratios are compared by cross-multiplying: e.g. a 1280x720 video in 1080x1920
        // gives 1280*1920 > 1080*720, so height = 1080*720/1280 = 607 and the view measures
        // 1080x607; a taller video shrinks the width instead.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mScalingMode == VIDEO_SCALING_MODE_FIT && mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface counts as returning to the foreground; restorePlayWithForeground resumes
        // only if the background flag was set and no call stop is in force.
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
        restorePlayWithForeground();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is dropped so that openVideo does not attach a destroyed surface; the player
        // is detached from the display but not paused here, which lets sound continue when
        // background play is on.
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }
}
