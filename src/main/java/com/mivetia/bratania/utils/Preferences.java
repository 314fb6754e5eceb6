package com.mivetia.bratania.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.view.enums.PlayModeEnum;

/**
 * Player settings kept between runs: play mode, the track playing last and the tracks listened to.
 */
public class Preferences {

    private static final String NAME = "player_preferences";
    private static final String PLAY_MODE = "play_mode";
    private static final String CURRENT_SONG_ID = "current_song_id";
    private static final String LISTENED = "listened_";

    /**
     * Fetched on every call; nothing is cached here.
     */
    private static SharedPreferences prefs() {
        return BrataniaApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** value of a {@link PlayModeEnum} */
    public static int getPlayMode() {
        // ORDER until a mode has been saved.
        return prefs().getInt(PLAY_MODE, PlayModeEnum.ORDER.value());
    }

    public static void savePlayMode(int mode) {
        // apply writes in the background, but the value reads back at once.
        prefs().edit().putInt(PLAY_MODE, mode).apply();
    }

    public static long getCurrentSongId() {
        // -1 means no track has been saved yet.
        return prefs().getLong(CURRENT_SONG_ID, -1);
    }

    public static void saveCurrentSongId(long id) {
        prefs().edit().putLong(CURRENT_SONG_ID, id).apply();
    }

    public static boolean getIsLinstened(String id) {
        // A null id counts as not listened. Each id has its own key, e.g. "listened_42".
        return id != null && prefs().getBoolean(LISTENED + id, false);
    }

    public static void saveLinstened(String id) {
        if (id != null) {
            prefs().edit().putBoolean(LISTENED + id, true).apply();
        }
    }
}
