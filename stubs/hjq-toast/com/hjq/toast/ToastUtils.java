// Stand-in for hjq Toast (com.hjq.toast): ToastUtils.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread; {@link #init(Application)} must run first (application start).
 */
public final class ToastUtils {

    private static Application application;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    public static void show(int id) {
        if (application == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        show(application.getResources().getText(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    private static void showNow(CharSequence text) {
        // a new toast replaces the one still showing
        if (current != null) {
            current.cancel();
        }
        // This stub uses the platform's default toast look, with LENGTH_SHORT, where the library
        // shows toasts in its own style.
        current = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        current.show();
    }
}
