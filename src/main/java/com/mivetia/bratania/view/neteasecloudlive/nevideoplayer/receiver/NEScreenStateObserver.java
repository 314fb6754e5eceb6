/*
 * Turns the system's screen-on and screen-off broadcasts into ScreenStateEnum events for the
 * registered observers. Unlike the phone observer, it is built per caller with a context and keeps
 * no last state, so every matching broadcast is passed on, repeats included. The receiver is
 * registered when the first observer is added and unregistered when the last is removed.
 */
package com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when the screen goes on or off. The system broadcasts are received only
 * while at least one observer is registered.
 */
public class NEScreenStateObserver {

    public enum ScreenStateEnum {
        SCREEN_ON, SCREEN_OFF
    }

    private final Context context;
    private final List<Observer<ScreenStateEnum>> observers = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScreenStateEnum state;
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                state = ScreenStateEnum.SCREEN_ON;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                state = ScreenStateEnum.SCREEN_OFF;
            } else {
                return;
            }
            // A copy is iterated so an observer may unregister during onEvent.
            for (Observer<ScreenStateEnum> observer : new ArrayList<>(observers)) {
                observer.onEvent(state);
            }
        }
    };

    public NEScreenStateObserver(Context context) {
        // The application context is kept, so the instance does not hold the caller's activity,
        // and register and unregister run on the same context.
        this.context = context.getApplicationContext();
    }

    public void observeScreenStateObserver(Observer<ScreenStateEnum> observer, boolean register) {
        if (register) {
            if (observers.contains(observer)) {
                return;
            }
            observers.add(observer);
            // Registers on the first observer only, with one filter carrying both actions.
            if (observers.size() == 1) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                context.registerReceiver(receiver, filter);
            }
        } else if (observers.remove(observer) && observers.isEmpty()) {
            // Only a removal that really happened and empties the list unregisters, so unregister
            // pairs with the single register above.
            context.unregisterReceiver(receiver);
        }
    }
}
