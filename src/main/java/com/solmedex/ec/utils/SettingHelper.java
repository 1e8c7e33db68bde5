/*
 * Reads and writes typed values in the app's default SharedPreferences through static overloads.
 * The preferences object and a single editor are created lazily on first use and cached in static
 * fields, so the Context of the first call is the one used to obtain them, and later calls reuse
 * them. Each write puts one value and commits it immediately.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * @description SharedPreferences读写
 */
public class SettingHelper {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * One editor is shared by all setEditor overloads. Because each put is committed at once, no
     * pending change stays in it between calls.
     */
    private static SharedPreferences.Editor getEditorObject(Context context) {
        if (editor == null) {
            editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        }
        return editor;
    }

    public static int getSharedPreferences(Context context, String key, int defaultValue) {
        return getSharedPreferencesObject(context).getInt(key, defaultValue);
    }

    public static long getSharedPreferences(Context context, String key, long defaultValue) {
        return getSharedPreferencesObject(context).getLong(key, defaultValue);
    }

    /**
     * The Boolean default is unboxed for getBoolean, so passing a null default throws
     * NullPointerException.
     */
    public static Boolean getSharedPreferences(Context context, String key, Boolean defaultValue) {
        return getSharedPreferencesObject(context).getBoolean(key, defaultValue);
    }

    public static String getSharedPreferences(Context context, String key, String defaultValue) {
        return getSharedPreferencesObject(context).getString(key, defaultValue);
    }

    private static SharedPreferences getSharedPreferencesObject(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return sharedPreferences;
    }

    public static void setEditor(Context context, String key, int value) {
        // commit writes synchronously, and its boolean success result is discarded by all four
        // setters.
        getEditorObject(context).putInt(key, value).commit();
    }

    public static void setEditor(Context context, String key, long value) {
        getEditorObject(context).putLong(key, value).commit();
    }

    public static void setEditor(Context context, String key, Boolean value) {
        getEditorObject(context).putBoolean(key, value).commit();
    }

    public static void setEditor(Context context, String key, String value) {
        getEditorObject(context).putString(key, value).commit();
    }
}
