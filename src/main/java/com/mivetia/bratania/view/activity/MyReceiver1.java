package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the "com.mivetia.oohlaaudio" action and reads the "audioplay" and "isFirstRun"
 * extras.
 */
public class MyReceiver1 extends BroadcastReceiver {

    public MyReceiver1() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if ("com.mivetia.oohlaaudio".equals(intent.getAction())) {


            String audioListID = intent.getStringExtra("audioplay");
            String isFirstRun = intent.getStringExtra("isFirstRun");



        }
    }
}
