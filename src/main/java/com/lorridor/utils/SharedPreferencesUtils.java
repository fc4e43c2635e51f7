/*
 * Static get and put helpers over one private preferences file, all reached through the app's
 * global context. Each put saves with apply, which updates the in-memory values at once and writes
 * to disk in the background.
 */
package com.lorridor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorridor.XsjApp;

/**
 * 应用的偏好设置, all in one file.
 */
public class SharedPreferencesUtils {

    private static final String PREFS_NAME = "lorridor_prefs";

    private static SharedPreferences getPrefs() {
        // XsjApp's context must be set before any call. The preferences are looked up each time
        // rather than kept in a field.
        return XsjApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply gives no result, so a failed disk write goes unreported.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
