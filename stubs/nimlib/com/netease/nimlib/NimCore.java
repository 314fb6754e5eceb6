// Stands in for the NetEase IM SDK: the in-process state its services share (logged-in account, message clock)
// and the futures that run each request on the main thread and report the result there.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public final class NimCore {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String account;
    private static long lastTime;

    private NimCore() {
    }

    public static String account() {
        return account;
    }

    public static void setAccount(String value) {
        account = value;
    }

    /** The logged-in account; fails the request with code 1000 when nobody is logged in. */
    public static String me() {
        String a = account;
        if (a == null) {
            throw new Fail(1000);
        }
        return a;
    }

    /** Wall-clock millis, strictly increasing, so stored messages and marks never share a time. */
    public static synchronized long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    public static <T> Task<T> run(Work<T> work) {
        return new Task<>(work);
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static <T> void notify(List<Observer<T>> observers, T event) {
        for (Observer<T> observer : new ArrayList<>(observers)) {
            observer.onEvent(event);
        }
    }

    public interface Work<T> {
        T run();
    }

    /** Thrown by a request's work to fail it with an IM response code. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code) {
            super("IM response code " + code);
            this.code = code;
        }
    }

    /** Runs its work on the main thread (unless aborted first) and hands the outcome to the callback there. */
    public static final class Task<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private boolean aborted;
        private int code;
        private T result;
        private Throwable error;

        Task(final Work<T> work) {
            // The work itself runs on the main thread here, while the SDK does each request in the
            // background and only reports the outcome on the main thread.
            MAIN.post(() -> {
                synchronized (this) {
                    if (aborted) {
                        return;
                    }
                }
                int c = 200;
                T r = null;
                Throwable e = null;
                try {
                    r = work.run();
                } catch (Fail f) {
                    c = f.code;
                } catch (RuntimeException x) {
                    e = x;
                }
                synchronized (this) {
                    code = c;
                    result = r;
                    error = e;
                    done = true;
                }
                deliver();
            });
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (done) {
                MAIN.post(this::deliver);
            }
        }

        @Override
        public synchronized boolean abort() {
            aborted = true;
            return !done;
        }

        private void deliver() {
            RequestCallback<T> cb;
            synchronized (this) {
                cb = callback;
                callback = null;
                if (cb == null || aborted) {
                    return;
                }
            }
            if (error != null) {
                cb.onException(error);
            } else if (code == 200) {
                cb.onSuccess(result);
            } else {
                cb.onFailed(code);
            }
        }
    }
}
