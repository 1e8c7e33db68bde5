package com.solmedex.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.ui.v2.ad.MainADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Standin;

/**
 * A1: the splash waits for the update check and the launch ad, then moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashShowsTheLaunchAdWhenItHasAnImageThenTheMainScreen() throws Exception {
        AppDriver.start();
        Robolectric.buildActivity(StartActivity.class).setup();

        Activity ad = AppDriver.next(10000);
        assertEquals(MainADActivity.class, ad.getClass());
        assertTrue(AppDriver.texts(ad.getWindow().getDecorView()).contains("跳过"));
        // the ad counts down and hands over to the main screen
        assertEquals(MainActivity.class, AppDriver.next(10000).getClass());
    }

    @Test
    public void splashGoesToTheMainScreenWhenThereIsNoLaunchAd() throws Exception {
        Standin server = AppDriver.start();
        JsonObject ad = server.store.get("beginAds", "id", 1);
        server.store.delete("beginAds", "id", 1);
        CacheBean.getInstance().setMainAD(null);
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            assertEquals(MainActivity.class, AppDriver.next(10000).getClass());
        } finally {
            server.store.add("beginAds", "id", ad);
        }
    }
}
