/*
 * Stand-in for the JPush SDK (cn.jpush.android.api): there is no push service here, so nothing is ever
 * pushed. Push counts as stopped until init or resumePush; an alias is taken and answered with code 0.
 * The actions and extras are JPush's own names, those of the broadcasts that JPush sends to the app's
 * receiver (a message, a tapped notification), with the message's own fields (JSON) under EXTRA_EXTRA.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean started;

    /**
     * Only sets the flag; JPush's own init also starts its push service and connects to JPush's
     * servers, which never happens here.
     */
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
