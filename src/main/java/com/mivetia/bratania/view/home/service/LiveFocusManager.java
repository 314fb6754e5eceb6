/*
 * Listens to audio-focus changes for the live radio service and pauses or resumes the radio.
 * isPausedByFocusLoss records that a short focus loss, not the user, caused the pause, so
 * regaining focus restarts playback only in that case.
 */
package com.mivetia.bratania.view.home.service;

import android.content.Context;
import android.media.AudioManager;

/**
 * Audio focus of the live radio player: another app taking the focus pauses the radio, and the
 * radio goes on when the focus comes back after a short loss.
 */
public class LiveFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private final PlayLiveService mPlayService;
    private final AudioManager mAudioManager;
    private boolean isPausedByFocusLoss;

    public LiveFocusManager(PlayLiveService playService) {
        mPlayService = playService;
        mAudioManager = (AudioManager) playService.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // Returns true only when the system grants the focus at once.
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        mAudioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // If the radio was resumed or stopped in the meantime, isPausing is false and
                // nothing restarts; the flag is cleared either way.
                if (isPausedByFocusLoss && mPlayService.isPausing()) {
                    mPlayService.start();
                }
                isPausedByFocusLoss = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            // Ducking is handled like a short loss: the radio pauses rather than playing at a
            // lower volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mPlayService.isPlaying()) {
                    isPausedByFocusLoss = true;
                    mPlayService.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss pauses without setting the flag, so a later gain does not
                // restart playback.
                if (mPlayService.isPlaying()) {
                    mPlayService.pause();
                }
                isPausedByFocusLoss = false;
                break;
            default:
                break;
        }
    }
}
