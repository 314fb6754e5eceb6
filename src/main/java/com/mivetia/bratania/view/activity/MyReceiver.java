package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reacts only to the "com.mivetia.bratania" action and reads the "muiclistid" extra.
 */
public class MyReceiver extends BroadcastReceiver {

    public MyReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing with the constant first means a null action is not matched and throws nothing.
        if ("com.mivetia.bratania".equals(intent.getAction())) {
            String setid=intent.getStringExtra("muiclistid");

        }
    }
}
