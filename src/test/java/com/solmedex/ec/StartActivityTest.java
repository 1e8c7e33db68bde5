/*
 * Runs StartActivity through three outcomes: a launch ad with a picture, a newer version on the
 * LOCAL channel, and no launch ad at all. Each test starts the server with AppDriver.start. Tests
 * that change the Standin store undo the change in a finally block, so later tests find the store
 * as before. The first test depends on its own order: the first launch saves ad1.png in
 * CacheDisk's picture directory, and only the second launch shows MainADActivity with that
 * picture.
 */
package com.solmedex.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.file.CacheDisk;
import com.solmedex.ec.ui.v2.ad.MainADActivity;
import com.solmedex.ec.utils.AppUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Standin;

/**
 * The splash waits for the update check and the launch ad, then moves on; the update
 * check of the LOCAL channel offers a newer version, and the splash waits for the user's choice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashShowsTheLaunchAdWhenItHasAnImageThenTheMainScreen() throws Exception {
        AppDriver.start();
        // the first start downloads the ad's picture; the next one shows it from the disk
        Robolectric.buildActivity(StartActivity.class).setup();
        // The screen the first splash opens has an avoidAD button; tapping it is expected to start
        // MainActivity.
        AppDriver.next(10000).findViewById(R.id.avoidAD).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.started(5000).getComponent().getClassName());
        assertTrue(new File(CacheDisk.getPictureDir(), "ad1.png").exists());

        Robolectric.buildActivity(StartActivity.class).setup();
        Activity ad = AppDriver.next(10000);
        assertEquals(MainADActivity.class, ad.getClass());
        assertNotNull(((ImageView) ad.findViewById(R.id.AD)).getDrawable());
        // The countdown begins at "3s" and must reach "2s" within five seconds of waiting, which
        // shows it is ticking.
        assertEquals("3s", AppDriver.text(ad, R.id.leftTime));
        AppDriver.waitFor(() -> "2s".equals(AppDriver.text(ad, R.id.leftTime)), 5000);
        ad.findViewById(R.id.avoidAD).performClick();
        assertEquals(MainActivity.class, AppDriver.next(5000).getClass());
    }

    @Test
    public void localChannelOffersANewerVersion() throws Exception {
        Standin server = AppDriver.start();
        // store.add returns the row it stored, and the finally block uses that row's id to remove
        // it again.
        JsonObject newer = server.store.add("versions", "id", version("1.1.0"));
        try {
            StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("最新版本:1.1.0"));
            // the ad is in, and the splash still waits with the dialog until the user chooses
            AppDriver.waitFor(() -> new File(CacheDisk.getPictureDir(), "ad1.png").exists(), 10000);
            // Runs three seconds of main-looper time once the ad picture is in, so the splash's
            // own timing has had its chance; the dialog must still be up and the splash not
            // finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(dialog.isShowing());
            assertFalse(splash.isFinishing());

            // then the app goes on, and the downloaded package is handed to the installer
            dialog.findViewById(R.id.dialog_v_update_but).performClick();
            // The installer intent and the MainADActivity intent may start in either order.
            // Sorting by String.valueOf(getComponent()) puts "ComponentInfo{...}" ahead of the
            // installer's null component, because "C" sorts before "n".
            List<Intent> started = Arrays.asList(AppDriver.started(10000), AppDriver.started(10000));
            started.sort(Comparator.comparing(intent -> String.valueOf(intent.getComponent())));
            assertEquals(MainADActivity.class.getName(), started.get(0).getComponent().getClassName());
            assertTrue(splash.isFinishing());
            assertEquals(Intent.ACTION_VIEW, started.get(1).getAction());
            assertEquals("application/vnd.android.package-archive", started.get(1).getType());
            // The file at the path AppUtil.getAPKFileName gives must hold the downloaded package's
            // bytes, compared here as text.
            assertEquals("placeholder apk", new String(Files.readAllBytes(Paths.get(AppUtil.getAPKFileName(splash)))));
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
        // The row is kept so the finally block can put it back. CacheBean's main ad is cleared as
        // well, so no ad held in memory from an earlier start is shown.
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
