/*
 * Static shortcuts that build a toast from either text or a string resource id and show it right
 * away, with a long or short duration.
 */
package com.dorrafen.www.frameworks.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static void showLong(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }
}
