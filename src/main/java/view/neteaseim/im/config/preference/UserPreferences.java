/*
 * Saves and restores the IM status bar notification settings as one JSON string in a preferences
 * file named after the logged-in account, so each account keeps its own settings. setStatusConfig
 * writes the keys that getStatusConfig reads back one by one, and DemoCache must already hold the
 * context before either is called.
 */
package view.neteaseim.im.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

import view.neteaseim.im.DemoCache;

/**
 * The user's IM settings, kept in the app's preferences.
 */
public class UserPreferences {

    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /** The saved notification settings, null if none were saved yet. */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            // The entrance activity is stored by class name; a name that no longer resolves on
            // load leaves the entrance null instead of failing.
            String entrance = o.optString("notificationEntrance", null);
            if (entrance != null) {
                try {
                    config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
                } catch (ClassNotFoundException e) {
                    config.notificationEntrance = null;
                }
            }
            // Missing numbers read as 0 and missing flags as false, so a key absent from the saved
            // JSON comes back as that default.
            config.notificationSmallIconId = o.optInt("notificationSmallIconId");
            config.notificationSound = o.optString("notificationSound", null);
            config.notificationFolded = o.optBoolean("notificationFolded");
            config.notificationColor = o.optInt("notificationColor");
            config.ledARGB = o.optInt("ledARGB");
            config.ledOnMs = o.optInt("ledOnMs");
            config.ledOffMs = o.optInt("ledOffMs");
            config.showBadge = o.optBoolean("showBadge");
            return config;
        } catch (JSONException e) {
            // Unparsable JSON is treated as if nothing were saved.
            return null;
        }
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject o = new JSONObject();
        try {
            if (config.notificationEntrance != null) {
                // Only the class name is written, so getStatusConfig can load it back with
                // Class.forName.
                o.put("notificationEntrance", config.notificationEntrance.getName());
            }
            o.put("notificationSmallIconId", config.notificationSmallIconId);
            // With org.json, putting a null sound leaves no entry, which reads back as null.
            o.put("notificationSound", config.notificationSound);
            o.put("notificationFolded", config.notificationFolded);
            o.put("notificationColor", config.notificationColor);
            o.put("ledARGB", config.ledARGB);
            o.put("ledOnMs", config.ledOnMs);
            o.put("ledOffMs", config.ledOffMs);
            o.put("showBadge", config.showBadge);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, o.toString()).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // The file is per account: account "u1" uses "Demo.u1", so settings read or written before
        // login or after logout go to a file ending in "null".
        return DemoCache.getContext().getSharedPreferences("Demo." + DemoCache.getAccount(), Context.MODE_PRIVATE);
    }
}
