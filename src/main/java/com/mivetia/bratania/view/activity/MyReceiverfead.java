/*
 * Broadcast receiver that acts only on the first broadcast this instance receives, and only if it
 * carries the "com.mivetia.oohlafead" action.
 */
package com.mivetia.bratania.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiverfead extends BroadcastReceiver {
    private boolean flag = true;
    public MyReceiverfead() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
       if(flag){
           // The flag is cleared before the action check, so a first broadcast with a different
           // action still uses up the single pass.
           flag=false;
           if ("com.mivetia.oohlafead".equals(intent.getAction())) {


               String isFirstRun = intent.getStringExtra("isFirstRun");



           }
       }


    }
}
