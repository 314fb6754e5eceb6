/*
 * Static state shared by the whole process: the live list, and the PlayLiveService that the static
 * ServiceConnection stores when the bind succeeds and clears when the service disconnects.
 */
package com.mivetia.bratania.view.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivetia.bratania.core.mode.live.Livemode;
import com.mivetia.bratania.view.home.service.PlayLiveService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the live radio player (PlayLiveService) once it is bound, and the live list it plays.
 */
public class AppCache {

    private static final List<Livemode> mLiveList = new ArrayList<>();
    private static PlayLiveService mPlayLiveService;

    private static final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Other binders are ignored and leave the service null.
            if (service instanceof PlayLiveService.PlayBinder) {
                setPlayLiveService(((PlayLiveService.PlayBinder) service).getService());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setPlayLiveService(null);
        }
    };

    /**
     * Starts and binds PlayLiveService; getPlayLiveService returns it once it is connected.
     */
    public static void bindPlayLiveService(Context context) {
        // The application context keeps the binding alive after the calling activity goes.
        Context app = context.getApplicationContext();
        Intent intent = new Intent(app, PlayLiveService.class);
        // Starting the service as well as binding it keeps it running on its own once the binding
        // ends.
        app.startService(intent);
        app.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public static PlayLiveService getPlayLiveService() {
        return mPlayLiveService;
    }

    public static void setPlayLiveService(PlayLiveService service) {
        mPlayLiveService = service;
    }

    /**
     * The same mutable list is returned each time, and callers change it in place.
     */
    public static List<Livemode> getmLiveList() {
        return mLiveList;
    }
}
