/*
 * Static holder read from anywhere in the IM code: the application context set once at start, the
 * account set on login and reset by clear, and the notification settings, which clear leaves in
 * place.
 */
package view.neteaseim.im;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The application context, the logged-in IM account and the app's notification settings.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so a screen handed in is
        // not held; a null argument throws here.
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }

    /** Forgets the account on logout. */
    public static void clear() {
        account = null;
    }
}
