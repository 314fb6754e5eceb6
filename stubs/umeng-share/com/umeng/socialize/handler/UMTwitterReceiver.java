// Stand-in for Umeng share (com.umeng.socialize): nothing is shared and no one signs in.
// UMTwitterReceiver, the receiver of Twitter share results; no result ever arrives.
package com.umeng.socialize.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UMTwitterReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
