package com.mivetia.bratania.view.audio2.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mivetia.bratania.view.audio2.PlayAudioService;

/**
 * Plays one audio in the floating player (PlayAudioService).
 */
public class PlayAudioUtil {

    /** 1 while PlayAudioService runs, 0 once it is destroyed. */
    private static int type;

    public static void SetType(int value) {
        type = value;
    }

    public static void prepare(Context context, AudioData audioData) {
        Intent intent = new Intent(context, PlayAudioService.class);
        intent.putExtra("type", 1);
        intent.putExtra("AudioData", audioData);
        if (type == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // the service is not running yet; it goes to the foreground in onCreate
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        SetType(1);
    }
}
