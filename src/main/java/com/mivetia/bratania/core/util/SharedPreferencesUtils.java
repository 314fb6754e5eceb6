/*
 * Stores and reads values in its own preferences file. On write it picks the typed accessor by the
 * runtime class of the value, and on read by the class of the default.
 */
package com.mivetia.bratania.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences with the value type taken from the value or the default.
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "share_data";

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, including null and Double, is stored as its String.valueOf text, so
			// null becomes the string "null" and a Double can be read back only as a string.
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	/**
	 * Returns the stored value with the type of defaultValue, or defaultValue when none is stored.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		// A String or null default falls through to getString; the default's type must match the
		// stored one, since SharedPreferences throws ClassCastException on a mismatch.
		return sp.getString(key, (String) defaultValue);
	}
}
