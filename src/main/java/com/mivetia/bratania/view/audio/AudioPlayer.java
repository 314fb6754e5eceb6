/*
 * Drives one MediaPlayer through four states kept in mPlayState. play resets the player, sets the
 * item's url and prepares it asynchronously (preparing), and onPrepared starts it (playing). pause
 * and start switch between playing and paused, while stop, completion and errors return it to
 * idle. Progress is published every 300 ms and the sleep timer counts down every second, both by
 * runnables on a main-thread handler. The play mode saved in Preferences decides what next, prev
 * and the end of an item play, and the saved speed is applied whenever playback starts.
 */
package com.mivetia.bratania.view.audio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.view.enums.PlayModeEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The audio player behind the audio screens: it keeps the play list and the playing position,
 * plays the items with a MediaPlayer and sends every change to the {@link OnPlayerEventListener}s.
 * Activities that implement the listener are added while they live; other listeners (dialogs,
 * fragments) add and remove themselves.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Milliseconds between two progress updates to the listeners.
     */
    private static final long TIME_UPDATE = 300L;
    private static final long TIMER_STEP = 1000L;

    private static AudioPlayer instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerEventListener> mListeners = new ArrayList<>();
    private final List<AudioNews> mMusicList = new ArrayList<>();
    private MediaPlayer mPlayer;
    private int mPlayingPosition = -1;
    private int mPlayState = STATE_IDLE;
    private long mTimerRemain;
    private Application mApplication;
    private SurfaceHolder mDisplay;

    /**
     * The player of the application; BrataniaApplication makes it at start so that the activities
     * created afterwards are added. One player for each application (a test run starts several).
     */
    public static synchronized AudioPlayer get(Context context) {
        Context app = context.getApplicationContext();
        // A new player replaces the old one when called with another Application, and only an
        // Application context registers the lifecycle and preference listeners.
        if (instance == null || (app instanceof Application && app != instance.mApplication)) {
            instance = new AudioPlayer();
            if (app instanceof Application) {
                instance.mApplication = (Application) app;
                ((Application) app).registerActivityLifecycleCallbacks(instance.mActivityCallbacks);
                SharedPreferencesUtil.getPreferences(app).registerOnSharedPreferenceChangeListener(instance.mSpeedListener);
            }
        }
        return instance;
    }

    private AudioPlayer() {
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // Null and duplicates are ignored, so an activity added both by the lifecycle callbacks
        // and by itself gets each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The surface a video's picture is drawn on, kept for a player made later; null takes it back.
     */
    public void setDisplay(SurfaceHolder holder) {
        mDisplay = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    /************************ play list ***************************/

    public void setMusicList(List<AudioNews> list) {
        // The playing item is found again by id in the new list. For example, if id b is playing
        // at position 1, a new list of b and c moves the position to 0. An item that is gone gives
        // -1, and the MediaPlayer is left as it is.
        AudioNews playing = getPlayingMusic();
        mMusicList.clear();
        if (list != null) {
            mMusicList.addAll(list);
        }
        mPlayingPosition = playing == null ? -1 : indexOf(playing.getId());
        for (OnPlayerEventListener l : listeners()) {
            l.onMusicListUpdate();
        }
    }

    public List<AudioNews> getMusicList() {
        return mMusicList;
    }

    private int indexOf(String id) {
        for (int i = 0; i < mMusicList.size(); i++) {
            // A null id matches no item.
            if (id != null && id.equals(mMusicList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /************************ controller ***************************/

    /**
     * Plays the item at position; positions out of the list wrap around.
     */
    public void play(int position) {
        if (mMusicList.isEmpty()) {
            return;
        }
        // Any negative position goes to the last item, and any position at or past the end goes to
        // the first: with five items, -1 gives 4 and 5 gives 0.
        if (position < 0) {
            position = mMusicList.size() - 1;
        } else if (position >= mMusicList.size()) {
            position = 0;
        }
        mPlayingPosition = position;
        AudioNews music = mMusicList.get(position);
        // The old item's progress updates stop before the player switches.
        mHandler.removeCallbacks(mPublishRunnable);
        // The player is made once and reused; the stored display is attached so a holder set
        // earlier still gets the picture.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setDisplay(mDisplay);
        }
        try {
            // reset returns the player to its idle state, which setDataSource requires, whatever
            // state the previous item left it in.
            mPlayer.reset();
            mPlayer.setDataSource(music.getAudio_url());
            // Set before prepareAsync so onPrepared starts the item; if setDataSource throws, the
            // state stays idle but the listeners still hear of the change.
            mPlayState = STATE_PREPARING;
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mPlayState = STATE_IDLE;
        }
        for (OnPlayerEventListener l : listeners()) {
            l.onChange(music);
        }
    }

    /**
     * Plays the item with this id, adding it after the playing one when the list lacks it.
     */
    public void play(AudioNews music) {
        int index = indexOf(music.getId());
        if (index < 0) {
            // With no item playing the position is -1, so the new item goes first; otherwise it
            // goes right after the playing one.
            index = mPlayingPosition + 1;
            mMusicList.add(index, music);
        }
        play(index);
    }

    public void playPause() {
        // Tapping while preparing cancels the load; from idle, the chosen item, or else the first,
        // plays again from the start.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        } else {
            play(mPlayingPosition < 0 ? 0 : mPlayingPosition);
        }
    }

    private void start() {
        // Only a preparing (just prepared) or paused player can be started.
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mPlayer.start();
        mPlayState = STATE_PLAYING;
        // Reapplied on each start, so a speed saved while paused takes effect on resume.
        applySpeed();
        mHandler.post(mPublishRunnable);
        for (OnPlayerEventListener l : listeners()) {
            l.onPlayerStart();
        }
    }

    /**
     * Plays at the speed saved under "audio_speed": 1 (the default) is the normal speed and each step adds half of
     * it, from half to twice the normal speed.
     */
    private void applySpeed() {
        // PlaybackParams needs API 23; below it the speed is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mApplication != null) {
            int speed = SharedPreferencesUtil.getInt(mApplication, "audio_speed", 1);
            // A saved 0 gives 0.5, 2 gives 1.5, 3 gives 2.0, and 5 gives 3.0, which is clamped to
            // 2.
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(Math.min(2f, Math.max(0.5f, (speed + 1) / 2f))));
        }
    }

    /** A new speed applies from the tap that saves it. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mSpeedListener = (prefs, key) -> {
        // SharedPreferences holds its listeners weakly, so this one is kept in a field; a change
        // made while paused waits for start.
        if ("audio_speed".equals(key) && isPlaying()) {
            applySpeed();
        }
    };

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        mPlayer.pause();
        mPlayState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        for (OnPlayerEventListener l : listeners()) {
            l.onPlayerPause();
        }
    }

    public void stop() {
        if (isIdle()) {
            return;
        }
        // Pausing first tells the listeners when the player was playing; a preparing player is not
        // paused, but reset drops its load.
        pause();
        mPlayer.reset();
        // Idle also makes a late onPrepared do nothing.
        mPlayState = STATE_IDLE;
    }

    public void next() {
        playStep(1);
    }

    public void prev() {
        playStep(-1);
    }

    /** The item the play mode picks: a random one, the same one, or the one {@code step} away in the list. */
    private void playStep(int step) {
        if (mMusicList.isEmpty()) {
            return;
        }
        // The saved mode must name a PlayModeEnum constant, since valueOf throws otherwise.
        switch (PlayModeEnum.valueOf(Preferences.getPlayMode())) {
            case RANDOM:
                // The random pick may be the item already playing.
                play(new Random().nextInt(mMusicList.size()));
                break;
            case SINGLE:
                // Replays the current item; with none chosen (-1), play wraps it to the last item.
                play(mPlayingPosition);
                break;
            default:
                play(mPlayingPosition + step);
                break;
        }
    }

    /**
     * Moves the playing item to msec; only a prepared item (playing or paused) can seek.
     */
    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mPlayer.seekTo(msec);
            for (OnPlayerEventListener l : listeners()) {
                // Listeners get the new position at once rather than at the next tick.
                l.onPublish(msec);
            }
        }
    }

    /**
     * Sleep timer: pauses the playback after milliseconds; 0 cancels a running timer. The
     * listeners get the time left every second.
     */
    public void startTimer(long milliseconds) {
        // A running timer is cancelled first, so each call starts the countdown anew.
        mHandler.removeCallbacks(mTimerRunnable);
        mTimerRemain = milliseconds;
        if (milliseconds > 0) {
            mHandler.post(mTimerRunnable);
        } else {
            for (OnPlayerEventListener l : listeners()) {
                l.onTimer(0);
            }
        }
    }

    /************************ state ***************************/

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mPlayState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return mPlayState == STATE_PREPARING;
    }

    public boolean isIdle() {
        return mPlayState == STATE_IDLE;
    }

    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public AudioNews getPlayingMusic() {
        if (mPlayingPosition < 0 || mPlayingPosition >= mMusicList.size()) {
            return null;
        }
        return mMusicList.get(mPlayingPosition);
    }

    public long getCurrentPosition() {
        // Zero while idle or preparing, when the MediaPlayer has no position to give.
        return isPlaying() || isPausing() ? mPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        // Listeners and the lifecycle registration stay; the next play makes a new MediaPlayer.
        stop();
        mHandler.removeCallbacks(mTimerRunnable);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /************************ MediaPlayer callbacks ***************************/

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignored unless still preparing, so a stop during the load keeps the player stopped.
        if (isPreparing()) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mHandler.removeCallbacks(mPublishRunnable);
        // Set to idle before the listeners run, so they see a finished item rather than a playing
        // one.
        mPlayState = STATE_IDLE;
        for (OnPlayerEventListener l : listeners()) {
            l.onCompletionListener();
        }
        PlayModeEnum mode = PlayModeEnum.valueOf(Preferences.getPlayMode());
        // In ORDER mode the last item ends the list, and listeners are told as for a pause; other
        // modes go on with next.
        if (mode == PlayModeEnum.ORDER && mPlayingPosition == mMusicList.size() - 1) {
            for (OnPlayerEventListener l : listeners()) {
                l.onPlayerPause();
            }
            return;
        }
        next();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        for (OnPlayerEventListener l : listeners()) {
            l.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The item cannot be played: stop there rather than run through a list of broken items.
        mHandler.removeCallbacks(mPublishRunnable);
        // reset leaves the player idle for the next play.
        mPlayer.reset();
        mPlayState = STATE_IDLE;
        for (OnPlayerEventListener l : listeners()) {
            l.onPlayerPause();
        }
        // Returning true keeps MediaPlayer from calling onCompletion, which would move on to the
        // next item.
        return true;
    }

    private List<OnPlayerEventListener> listeners() {
        // A copy, so listeners may add or remove themselves while being notified.
        return new ArrayList<>(mListeners);
    }

    private final Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int position = mPlayer.getCurrentPosition();
                for (OnPlayerEventListener l : listeners()) {
                    l.onPublish(position);
                }
                // Reschedules itself only while playing; start posts it again after a pause.
                mHandler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            for (OnPlayerEventListener l : listeners()) {
                l.onTimer(mTimerRemain);
            }
            // The listeners see 0 before the pause: a 3000 ms timer reports 3000, 2000, 1000 and 0
            // a second apart, then pauses, which does nothing if playback is already paused.
            if (mTimerRemain <= 0) {
                pause();
                return;
            }
            mTimerRemain = Math.max(0, mTimerRemain - TIMER_STEP);
            mHandler.postDelayed(this, TIMER_STEP);
        }
    };

    private final Application.ActivityLifecycleCallbacks mActivityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities that listen are added when created and removed when destroyed, so none is
            // kept after it is gone.
            if (activity instanceof OnPlayerEventListener) {
                addOnPlayEventListener((OnPlayerEventListener) activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof OnPlayerEventListener) {
                removeOnPlayEventListener((OnPlayerEventListener) activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };
}
