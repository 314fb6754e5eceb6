/*
 * Wraps one private preferences file for string, int and boolean reads and writes, and stores any
 * object as Gson JSON in a named file. Each call opens the file through the Context, and every
 * write uses apply, so it returns before the data reaches disk.
 */
package com.mivetia.bratania.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Typed access to the app's shared preferences file.
 */
public class SharedPreferencesUtil {

	/**
	 * This differs from the file SharedPreferencesUtils uses, so values written through one class
	 * are not seen by the other.
	 */
	private static final String FILE_NAME = "bratania_share_data";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Stores bean as JSON under key in the preferences file named fileName.
	 */
	public static void saveBeanByFastJson(Context context, String fileName, String key, Object bean) {
		// Each call builds a new Gson, which serializes the bean's fields by reflection.
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
				.putString(key, new Gson().toJson(bean)).apply();
	}

	/**
	 * Reads what saveBeanByFastJson stored; null when nothing is stored or it does not parse.
	 */
	public static <T> T getBeanByFastJson(Context context, String fileName, String key, Class<T> cls) {
		String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			// A parse failure, or JSON whose shape does not fit cls, yields null rather than an
			// exception, so callers cannot tell a corrupt value from a missing one.
			return new Gson().fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
