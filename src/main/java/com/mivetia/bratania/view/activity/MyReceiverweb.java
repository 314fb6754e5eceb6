package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the "com.mivetia.oohlaweb" action and reads the "muiclistidweb" extra.
 */
public class MyReceiverweb extends BroadcastReceiver {

    public MyReceiverweb() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mivetia.oohlaweb".equals(intent.getAction())) {
            String setidweb=intent.getStringExtra("muiclistidweb");

        }
    }
}
