/*
 * Broadcast receiver that ignores every action except one custom string and reads the "type" extra
 * from matching intents.
 */
package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyUserReceiver extends BroadcastReceiver {
    public MyUserReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal means a null action just compares false.
        if("com.fengchi.broadcastreceiver.MYRECEIVER".equals(intent.getAction())){
            String type  = intent.getStringExtra("type");

        }
    }
}
