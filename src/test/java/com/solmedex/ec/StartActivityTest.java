package com.solmedex.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonObject;
import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.ui.v2.ad.MainADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Standin;

/**
 * A1: the splash waits for the update check and the launch ad, then moves on; A4: the update
 * check of the LOCAL channel offers a newer version.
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
    public void localChannelOffersANewerVersion() throws Exception {
        Standin server = AppDriver.start();
        JsonObject newer = server.store.add("versions", "id", version("1.1.0"));
        try {
            Robolectric.buildActivity(StartActivity.class).setup();
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("最新版本:1.1.0"));
        } finally {
            server.store.delete("versions", "id", newer.get("id").getAsInt());
        }
    }

    private static JsonObject version(String name) {
        JsonObject version = new JsonObject();
        version.addProperty("version", name);
        version.addProperty("isup", "0");
        version.addProperty("url", "http://img.shop.example/apk/ec-" + name + ".apk");
        version.addProperty("remark", "新版本");
        return version;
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
