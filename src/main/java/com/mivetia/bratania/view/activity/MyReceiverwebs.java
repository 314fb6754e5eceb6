package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the "com.mivetia.oohlawebs" action and reads the "muiclistidwebs" extra.
 */
public class MyReceiverwebs extends BroadcastReceiver {

    public MyReceiverwebs() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mivetia.oohlawebs".equals(intent.getAction())) {
            String setidwebs=intent.getStringExtra("muiclistidwebs");

        }
    }
}
