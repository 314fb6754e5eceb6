/*
 * Listens for broadcasts whose action is "com.example.radio" and reads their "content" string
 * extra; it ignores all other actions.
 */
package com.mivetia.bratania.view.home.delagate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiveradio extends BroadcastReceiver {
    public MyReceiveradio(){

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        //判断是否是我们自己希望处理的广播
        if("com.example.radio".equals(action)){
            String data = intent.getStringExtra("content");
        }
    }
}
