/*
 * Keeps one process-wide instance that turns the system's phone-state broadcasts into
 * TelephonyManager call-state ints and passes each real change to the registered observers.
 * observeLocalPhoneObserver adds and removes observers, and it registers the broadcast receiver on
 * the first add and unregisters it on the last remove. The receiver and the register path share
 * callState, so a repeated broadcast of the current state reaches nobody.
 */
package com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.mivetia.bratania.BrataniaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers the phone's call state as a TelephonyManager.CALL_STATE_* value, each time it
 * changes. The phone-state broadcast (which needs READ_PHONE_STATE) is received only while at least
 * one observer is registered.
 */
public class NEPhoneCallStateObserver {

    private static final NEPhoneCallStateObserver instance = new NEPhoneCallStateObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    /**
     * Last state passed on. It is reset to idle each time the receiver is registered, so the first
     * broadcast after a fresh start is compared against idle.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            int state;
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(extra)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extra)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(extra)) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else {
                // An EXTRA_STATE that is missing or not one of the three known values is dropped
                // without touching callState.
                return;
            }
            // Drops repeats: two RINGING broadcasts in a row give a single
            // onEvent(CALL_STATE_RINGING).
            if (state == callState) {
                return;
            }
            callState = state;
            // Iterates over a copy so an observer may unregister itself, or another observer, from
            // inside onEvent without a ConcurrentModificationException.
            for (Observer<Integer> observer : new ArrayList<>(observers)) {
                observer.onEvent(state);
            }
        }
    };

    public static NEPhoneCallStateObserver getInstance() {
        return instance;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        Context context = BrataniaApplication.getApp();
        if (register) {
            // Adding the same observer twice is ignored, which keeps the size-1 check below and
            // the unregister on the last removal in step.
            if (observers.contains(observer)) {
                return;
            }
            observers.add(observer);
            // Size 1 means the list was empty before, so the receiver is registered once however
            // many observers join.
            if (observers.size() == 1) {
                callState = TelephonyManager.CALL_STATE_IDLE;
                context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            }
        } else if (observers.remove(observer) && observers.isEmpty()) {
            // remove returns false for an observer that was never added, so such a call cannot
            // unregister the receiver; it is unregistered only when the last observer leaves.
            context.unregisterReceiver(receiver);
        }
    }
}
