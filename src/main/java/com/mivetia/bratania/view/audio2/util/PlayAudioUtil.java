package com.mivetia.bratania.view.audio2.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.mivetia.bratania.view.audio2.PlayAudioService;

/**
 * Plays one audio in the floating player (PlayAudioService).
 */
public class PlayAudioUtil {

    /** 1 while PlayAudioService runs, 0 once it is destroyed. */
    private static int type;

    /** The one watch that waits for the overlay permission; a new tap replaces it. */
    private static AppOpsManager.OnOpChangedListener pending;

    /**
     * The service reports with this whether it runs.
     */
    public static void SetType(int value) {
        type = value;
    }

    /**
     * The floating player draws over other apps: without that permission the settings screen asks for it, and the
     * audio tapped last starts once it is granted.
     */
    public static void prepare(final Context context, final AudioData audioData) {
        // Below Android 6.0 the overlay permission comes with the install, so playback starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            // the application's manager: the watch of an earlier tap, from another screen, is stopped on the same one
            final AppOpsManager appOps = (AppOpsManager) context.getApplicationContext().getSystemService(Context.APP_OPS_SERVICE);
            if (pending != null) {
                appOps.stopWatchingMode(pending);
            }
            // Called on every change of the op; only a grant stops the watch and starts the audio,
            // a denial keeps watching.
            pending = new AppOpsManager.OnOpChangedListener() {
                @Override
                public void onOpChanged(String op, String packageName) {
                    if (Settings.canDrawOverlays(context)) {
                        appOps.stopWatchingMode(this);
                        pending = null;
                        start(context, audioData);
                    }
                }
            };
            // The watch begins before the settings screen opens, so a grant there is not missed.
            appOps.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.getPackageName(), pending);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            // The context may not be an Activity, which needs NEW_TASK to start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        start(context, audioData);
    }

    private static void start(Context context, AudioData audioData) {
        Intent intent = new Intent(context, PlayAudioService.class);
        intent.putExtra("type", 1);
        intent.putExtra("AudioData", audioData);
        if (type == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // the service is not running yet; it goes to the foreground in onCreate
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // Later calls use startService; only SetType puts it back to 0.
        SetType(1);
    }
}
