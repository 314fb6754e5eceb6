// Stands in for the NetEase IM SDK: a pending request that can be abandoned before it runs.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
