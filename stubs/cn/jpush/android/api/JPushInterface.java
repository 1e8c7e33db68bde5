/*
 * Stand-in for the JPush SDK (cn.jpush.android.api): there is no push service here, so nothing is ever
 * pushed. Push counts as stopped until init or resumePush; an alias is taken and answered with code 0.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class JPushInterface {
    private static boolean started;

    public static void init(Context context) {
        started = true;
    }

    public static boolean isPushStopped(Context context) {
        return !started;
    }

    public static void resumePush(Context context) {
        started = true;
    }

    /** Statistics of the app's use: none are kept. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The device's id (Android's ANDROID_ID). */
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
