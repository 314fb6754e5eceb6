package com.mivetia.bratania.view.neteasecloudlive.nevideoplayer.receiver;

/**
 * Receives the events of the phone-call and screen-state observers.
 */
public interface Observer<T> {

    void onEvent(T event);
}
