/* Stand-in for the brivofen NFC reader SDK (com.brivofen.nfc.util): the SDK's screen tracking, which the stand-in reader does not need; the calls do nothing. */
package com.brivofen.nfc.util;

import android.app.Activity;

public class ActivityLifecycleTracker {
    private static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();

    public static ActivityLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public void activityResumed(Activity activity) {
    }

    public void activityPaused(Activity activity) {
    }
}
