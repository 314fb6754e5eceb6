// Stands in for the NetEase IM SDK: a listener for events the services push on the main thread.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
