/*
 * Static access to the default SharedPreferences file of the application context, fetched anew on
 * each call. Getters fall back to defaults, and writes go through put or remove with apply.
 */
package com.dravevex.pubmed.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravevex.pubmed.function.application.MyApplication;

/**
 * The app's one SharedPreferences file. A missing key reads as "", 0, 0f or the given default.
 */
public class SharedPrefs {

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getAppContext());
    }

    public static String getString(String key) {
        // A missing key reads as "", never null.
        return getPrefs().getString(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0, so use contains to tell them apart.
        return getPrefs().getInt(key, 0);
    }

    public static float getFloat(String key) {
        return getPrefs().getFloat(key, 0f);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static boolean contains(String key) {
        return getPrefs().contains(key);
    }

    /**
     * 按值的类型保存：Integer、Boolean、Float，其余作为String（null即删除）
     */
    public static void put(String key, Object value) {
        // Values must be Integer, Boolean, Float, String or null; any other type, such as Long,
        // reaches the String cast and throws ClassCastException.
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // put sees the new value.
        editor.apply();
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
