/*
 * Handles broadcasts that carry a media button key event, and returns at once when the intent has
 * no such event or the event is not a key release.
 */
package com.mivetia.bratania.view.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (key == null || key.getAction() != KeyEvent.ACTION_UP) {
            return;
        } else {
            key.getKeyCode();
        }
    }
}
