/*
 * Reads, writes and removes string values in the app's default SharedPreferences file. Every call
 * fetches the preferences object again from the Context.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 字符串读写（默认的配置文件）
 */
public class PreferencesUtils {

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * If the key holds a value that is not a string, getString throws ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk on the calling thread, and its boolean success result is dropped.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void removeKey(Context context, String key) {
        getPreferences(context).edit().remove(key).commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
