/*
 * Wraps one SharedPreferences file in static helpers and keeps a concurrent map for values the
 * file cannot hold, so after a put each key lives either on disk or in that map, never in both.
 * Reads check the map first and then the file. Writes go through put(String, Object), which sorts
 * the value by type and clears the key from the other place. The typed helpers and the many
 * aliases all end in these two methods, except getInt and getBoolean, which read the file alone.
 */
package com.android.benlai.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.benlai.basic.BasicApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's persistent key-value store, kept in SharedPreferences of the application context.
 * Strings, ints, longs, floats and booleans are written to disk. Other objects given to
 * put(String, Object), such as a Timestamp, are kept in memory for this process, so get() hands
 * back the same object.
 */
public class DataStore {

    private static final String PREFS_NAME = "pridador_data_store";

    /**
     * Values that SharedPreferences cannot hold.
     */
    private static final Map<String, Object> objects = new ConcurrentHashMap<>();

    private DataStore() {
    }

    /**
     * Opens the store. The accessors also open it on first use through BasicApplication, so it may
     * be read and written before init() runs.
     */
    public static void init() {
        getPreferences();
    }

    private static SharedPreferences getPreferences() {
        // Looked up on every call through the application context, so the store works before
        // init() and for callers without a Context.
        return BasicApplication.getThis().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 读取存储的值，没有时返回null
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        // The memory map is checked first, and getAll() then copies the file's whole map on each
        // read. Because the cast is unchecked, a wrong T fails only where the caller uses the
        // value.
        Object value = objects.get(key);
        if (value == null) {
            value = getPreferences().getAll().get(key);
        }
        return (T) value;
    }

    /**
     * 保存一个值，null 时删除该键
     */
    public static void put(String key, Object value) {
        // apply() at the end writes to disk in the background, but the preferences in memory
        // change at once, so a get() right after sees the new value.
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            objects.remove(key);
            editor.remove(key);
        } else if (value instanceof String) {
            objects.remove(key);
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            objects.remove(key);
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            objects.remove(key);
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            objects.remove(key);
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            objects.remove(key);
            editor.putFloat(key, (Float) value);
        } else {
            // Kept in memory only; an older value on disk under this key is dropped.
            objects.put(key, value);
            editor.remove(key);
        }
        editor.apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /**
     * 读取字符串，没有时返回""
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    private static String getString(String key, String defValue) {
        Object value = get(key);
        // Non-string values are turned into text, e.g. an int 5 stored under the key reads back as
        // "5".
        return value == null ? defValue : value.toString();
    }

    public static void putString(String key, String value) {
        // The (Object) cast picks put(String, Object). Without it the call would resolve to
        // put(String, String), which calls back here and recurses until the stack overflows.
        put(key, (Object) value);
    }

    /**
     * 读取整数，没有时返回-2
     */
    public static int getInt(String key) {
        // Reads the file directly and returns -2 for a missing key. A key stored as a String makes
        // SharedPreferences throw ClassCastException.
        return getPreferences().getInt(key, -2);
    }

    public static void putInt(String key, int value) {
        put(key, (Object) value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, (Object) value);
    }

    public static void remove(String key) {
        put(key, (Object) null);
    }

    /**
     * Parses a stored number; a missing or non-numeric value gives 0.
     */
    public static int toInt(String value) {
        try {
            // trim() lets " 12 " parse as 12. Null input throws inside the try and gives 0, as do
            // "abc" and a value beyond int range.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 读取字符串，没有时返回null
     */
    public static String getStringValue(String key) {
        return getString(key, null);
    }

    public static String getStoredString(String key) {
        return getStringValue(key);
    }

    public static String getStoredValue(String key) {
        return getString(key);
    }

    public static void setStoredBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * 缓存数据，注意参数顺序为(值, 键)
     */
    public static void cache(String value, String key) {
        putString(key, value);
    }

    public static void saveCache(String value, String key) {
        putString(key, value);
    }

    public static void saveString(String value, String key) {
        putString(key, value);
    }

    /**
     * 读取缓存，没有时返回""
     */
    public static String readCache(String key) {
        return getString(key);
    }

    public static void clearCache(String key) {
        remove(key);
    }
}
