/*
 * Switches SoLoader to test mode first, so ECApplication's own onCreate runs under Robolectric
 * with that mode already set.
 */
package com.solmedex.ec.app;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: Fresco's native loader runs in test mode (robolectric.properties).
 */
public class TestECApplication extends ECApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
