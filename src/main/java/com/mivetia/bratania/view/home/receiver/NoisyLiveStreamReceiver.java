package com.mivetia.bratania.view.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.mivetia.bratania.view.audio.AppCache;
import com.mivetia.bratania.view.home.service.PlayLiveService;

/**
 * Pauses the live radio when the headphones are unplugged (ACTION_AUDIO_BECOMING_NOISY).
 * PlayLiveService registers it while it plays.
 */
public class NoisyLiveStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            return;
        }
        // When the service registered the receiver itself, the context is the service; otherwise
        // the instance kept in AppCache is used, and that may be null.
        PlayLiveService service = context instanceof PlayLiveService
                ? (PlayLiveService) context : AppCache.getPlayLiveService();
        // playPause toggles, so it is called only while playing, where it pauses.
        if (service != null && service.isPlaying()) {
            service.playPause();
        }
    }
}
