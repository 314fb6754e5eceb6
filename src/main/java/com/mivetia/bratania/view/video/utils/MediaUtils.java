/*
 * Lets callers take or drop transient audio focus on the music stream with one static call, which
 * returns true only when the AudioManager reports AUDIOFOCUS_REQUEST_GRANTED.
 */
package com.mivetia.bratania.view.video.utils;

import android.content.Context;
import android.media.AudioManager;

public class MediaUtils {

    private MediaUtils() {
        // Holds only static methods, and the throw also stops creation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取音频焦点或释放音频焦点
     *
     * @param isAcquire true获取音频焦点 false释放音频焦点
     */
    public static boolean muteAudioFocus(Context mContext, boolean isAcquire) {
        AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        if (isAcquire) {
            // With a null listener, focus changes made later by other apps are not delivered here.
            return mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            return mAudioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
    }
}
