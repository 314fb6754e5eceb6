/*
 * Typed, null-tolerant readers over the Bundle returned by getBundle(). When getBundle() returns
 * null, numeric and boolean readers return their default, and object readers return null. The
 * one-argument numeric forms default to 0, and getBoolean defaults to false.
 */
package com.mivetia.bratania.view.action;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public interface BundleAction {

    /**
     * 获取 Bundle 对象
     */
    Bundle getBundle();

    /**
     * 获取 int
     */
    default int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Bundle.getInt also returns defaultValue when the key is missing or holds another type.
     */
    default int getInt(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getInt(key, defaultValue);
    }

    /**
     * 获取 long
     */
    default long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The default is an int widened to long, so callers cannot pass a default beyond int range.
     */
    default long getLong(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getLong(key, defaultValue);
    }

    /**
     * 获取 float
     */
    default float getFloat(String key) {
        return getFloat(key, 0);
    }

    /**
     * The int default is converted to float; for example, passing 3 yields 3.0f when the key is
     * absent.
     */
    default float getFloat(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getFloat(key, defaultValue);
    }

    /**
     * 获取 double
     */
    default double getDouble(String key) {
        return getDouble(key, 0);
    }

    default double getDouble(String key, int defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getDouble(key, defaultValue);
    }

    /**
     * 获取 boolean
     */
    default boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    default boolean getBoolean(String key, boolean defaultValue) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(key, defaultValue);
    }

    /**
     * 获取 String
     */
    default String getString(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getString(key);
    }

    /**
     * 获取 Parcelable
     */
    default <P extends Parcelable> P getParcelable(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getParcelable(key);
    }

    /**
     * 获取 Serializable
     */
    default <S extends Serializable> S getSerializable(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        // Unchecked cast: a stored value of another type surfaces as ClassCastException where the
        // result is assigned.
        return (S) bundle.getSerializable(key);
    }

    /**
     * 获取 StringArrayList
     */
    default ArrayList<String> getStringArrayList(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getStringArrayList(key);
    }

    /**
     * 获取 IntegerArrayList
     */
    default ArrayList<Integer> getIntegerArrayList(String key) {
        Bundle bundle = getBundle();
        if (bundle == null) {
            return null;
        }
        return bundle.getIntegerArrayList(key);
    }
}
