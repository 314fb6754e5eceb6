package com.bratania.android.common.intent;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Intent extras. Strings, numbers and booleans go into the intent itself; other objects are kept
 * in this pool and the intent carries only their key, so they need not be Parcelable or
 * Serializable.
 */
public class IntentObjectPool {

    /**
     * Pooled keys start with this prefix. getObjectExtra treats any string extra that starts with
     * it as a key, so a plain string with this prefix is looked up in the pool instead of being
     * returned.
     */
    private static final String KEY_PREFIX = "intent_object_pool:";

    private static final Map<String, Object> POOL = new HashMap<String, Object>();

    /**
     * Ids start at 1 and never repeat within the process, so each pooled object gets its own key.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public static void putStringExtra(Intent intent, String name, String value) {
        intent.putExtra(name, value);
    }

    public static String getStringExtra(Intent intent, String name) {
        return intent == null ? null : intent.getStringExtra(name);
    }

    public static void putBooleanExtra(Intent intent, String name, boolean value) {
        intent.putExtra(name, value);
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return intent == null ? defaultValue : intent.getBooleanExtra(name, defaultValue);
    }

    public static void putIntExtra(Intent intent, String name, int value) {
        intent.putExtra(name, value);
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        return intent == null ? defaultValue : intent.getIntExtra(name, defaultValue);
    }

    public static double getDoubleExtra(Intent intent, String name, double defaultValue) {
        return intent == null ? defaultValue : intent.getDoubleExtra(name, defaultValue);
    }

    /**
     * A String goes into the intent as is. Any other object is stored under a new key and the
     * intent's extra of that name holds the key; the object stays in the pool, so the receiver can
     * read it again after being recreated.
     */
    public static void putObjectExtra(Intent intent, String name, Object value) {
        if (value == null || value instanceof String) {
            // The cast picks the String overload of putExtra even for null, so the extra exists
            // but reads back as defaultValue.
            intent.putExtra(name, (String) value);
            return;
        }
        String key = KEY_PREFIX + NEXT_ID.incrementAndGet();
        // POOL is a plain HashMap, so every access holds its lock.
        synchronized (POOL) {
            POOL.put(key, value);
        }
        intent.putExtra(name, key);
    }

    /**
     * Returns the object put under this extra (a pooled object, or the extra itself when it was put
     * into the intent directly), or defaultValue when the intent has no such extra.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObjectExtra(Intent intent, String name, T defaultValue) {
        if (intent == null || intent.getExtras() == null || !intent.hasExtra(name)) {
            return defaultValue;
        }
        Object value = intent.getExtras().get(name);
        if (value instanceof String && ((String) value).startsWith(KEY_PREFIX)) {
            synchronized (POOL) {
                // A key with no object in this pool gives defaultValue, e.g. after the process was
                // restarted.
                if (!POOL.containsKey(value)) {
                    return defaultValue;
                }
                return (T) POOL.get(value);
            }
        }
        // The cast is unchecked, so a wrong T fails where the caller uses the value, not here.
        return value == null ? defaultValue : (T) value;
    }
}
