/*
 * Owns a MediaSession for the live radio service. The constructor registers callbacks that forward
 * system controls to the service and activates the session; updatePlaybackState and updateMetaData
 * publish the service's current state and programme; release tears the session down. The session
 * shows only what these methods last pushed, so they must be called after each change of state or
 * programme.
 */
package com.mivetia.bratania.view.home.service;

import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import com.mivetia.bratania.core.mode.live.Livemode;

/**
 * The media session of the live radio: shows the playing programme to the system (lock screen,
 * headset, Bluetooth) and passes its play, pause, next and previous buttons to PlayLiveService.
 */
public class MediaLiveManager {

    /**
     * These flags tell the system which buttons and which seek control to offer.
     */
    private static final long ACTIONS = PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
            | PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT
            | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SEEK_TO;

    private final PlayLiveService mPlayService;
    private final MediaSession mMediaSession;

    public MediaLiveManager(PlayLiveService playService) {
        mPlayService = playService;
        mMediaSession = new MediaSession(playService, "PlayLiveService");
        mMediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public void onPlay() {
                // Play and pause both call the toggle, so each acts on whatever state the service
                // is in.
                mPlayService.playPause();
            }

            @Override
            public void onPause() {
                mPlayService.playPause();
            }

            @Override
            public void onSkipToNext() {
                mPlayService.next();
            }

            @Override
            public void onSkipToPrevious() {
                mPlayService.prev();
            }

            @Override
            public void onStop() {
                mPlayService.stop();
            }

            @Override
            public void onSeekTo(long pos) {
                // pos is in milliseconds; the cast narrows it to the int the service takes.
                mPlayService.seekTo((int) pos);
            }
        });
        mMediaSession.setActive(true);
    }

    public void updatePlaybackState() {
        // A stream that is still preparing is reported as playing, so the system shows a pause
        // control while it buffers.
        int state = mPlayService.isPlaying() || mPlayService.isPreparing()
                ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED;
        // Speed 1 lets the system advance the shown position from the reported one at normal rate.
        mMediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(ACTIONS)
                .setState(state, mPlayService.getCurrentPosition(), 1)
                .build());
    }

    public void updateMetaData(Livemode live) {
        if (live == null) {
            // Null metadata clears the programme shown by the system.
            mMediaSession.setMetadata(null);
            return;
        }
        MediaMetadata.Builder builder = new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, live.getName())
                .putLong(MediaMetadata.METADATA_KEY_DURATION, live.getDuration());
        // The artist line is the media's name and is left out when there is none.
        if (live.getMedia() != null) {
            builder.putString(MediaMetadata.METADATA_KEY_ARTIST, live.getMedia().getName());
        }
        mMediaSession.setMetadata(builder.build());
    }

    public void release() {
        // The callback is removed first, so no control reaches the service while the session shuts
        // down.
        mMediaSession.setCallback(null);
        mMediaSession.setActive(false);
        mMediaSession.release();
    }
}
