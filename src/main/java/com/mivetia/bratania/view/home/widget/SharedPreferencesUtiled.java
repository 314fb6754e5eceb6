package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mivetia.bratania.BrataniaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists kept in the preferences as JSON arrays (play list, channel menus, home list ...).
 */
public class SharedPreferencesUtiled {

    private static final String NAME = "list_data";
    /**
     * One shared Gson instance serves all keys.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return BrataniaApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putListData(String key, List<?> list) {
        // A null list removes the key, so getListData then returns an empty list.
        prefs().edit().putString(key, list == null ? null : GSON.toJson(list)).apply();
    }

    /**
     * The list saved under this key, its items read as {@code cls}; empty when nothing is saved.
     */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = prefs().getString(key, null);
        if (json == null) {
            return list;
        }
        try {
            // A saved value that is not a JSON array fails here and gives an empty list.
            JsonArray array = GSON.fromJson(json, JsonArray.class);
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, cls));
            }
        } catch (JsonParseException | IllegalStateException e) {
            // On any parse failure the whole list is dropped, never part of it.
            list.clear();
        }
        return list;
    }
}
