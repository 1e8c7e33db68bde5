/*
 * Checks how the order platform chooses its delivery city. One test uses the location tip, which
 * compares the located district with the customer's stored city. The other uses the list of opened
 * cities, which the title opens. Each test gets a Standin server with the buyer logged in through
 * OrderPlatformTest.buyer and opens the platform with OrderPlatformTest.open. It then checks both
 * the title text and the cityId that the server's store keeps for userId 1. The location comes
 * from the system property ec.location, which every test in the class shares.
 */
package com.solmedex.ec.ui.orderplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadRegionData;
import com.solmedex.ec.db.RegionDaoUtil;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * The delivery city, from the location tip and from the list of opened cities. The location
 * stand-in reports ec.location when the application starts, so it is set before each test's
 * application is made.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPlatformCityTest {

    /**
     * Runs once for the whole class, before any test's application is built, so each application
     * reads the same location at its start; the last field, 海淀区, is the district the tip later
     * offers.
     */
    @BeforeClass
    public static void locateInHaidian() {
        System.setProperty("ec.location", "39.98,116.31,北京市,北京市,海淀区");
    }

    /**
     * Clears the property after the class so that other test classes run in the same JVM don't
     * start with this location.
     */
    @AfterClass
    public static void forgetTheLocation() {
        System.clearProperty("ec.location");
    }

    @Test
    public void theLocationTipSwitchesToTheLocatedDistrict() throws Exception {
        Standin server = OrderPlatformTest.buyer();
        OrderPlatformActivity platform = OrderPlatformTest.open();

        // the customer's city is 朝阳区, the user is located in 海淀区, an opened city
        AppDriver.waitFor(() -> platform.getSupportFragmentManager().findFragmentByTag("locationFragment") != null, 10000);
        // The tip is a DialogFragment found only by its tag; the wait above makes sure the lookup
        // is not null before the cast and the dialog reads.
        DialogFragment tip = (DialogFragment) platform.getSupportFragmentManager().findFragmentByTag("locationFragment");
        assertTrue(AppDriver.texts(tip.getDialog().getWindow().getDecorView()).contains("系统定位到你在海淀区, 要切换到海淀区?"));
        // Accepting the tip triggers the switch; the checks below wait for its effects, because
        // the switch is not done by the time the click returns.
        tip.getDialog().findViewById(R.id.dialog_ok).performClick();

        TextView title = platform.findViewById(R.id.title_center_textview);
        AppDriver.waitFor(() -> "海淀区".equals(title.getText().toString()), 10000);
        assertEquals("切换的城市!", ShadowToast.getTextOfLatestToast());
        // Accepting writes the located district to the customer record, where 海淀区 is stored as
        // cityId 2.
        assertEquals(2, server.store.get("mallCustomers", "userId", 1).get("cityId").getAsInt());
    }

    @Test
    public void theTitleOpensTheOpenedCitiesAndOneBecomesTheCustomersCity() throws Exception {
        Standin server = OrderPlatformTest.buyer();
        // Loads region data on its own; the wait below for id 440305 to resolve to a non-empty
        // name makes sure the regions are in the database before the platform opens.
        new LoadRegionData(RuntimeEnvironment.getApplication());
        AppDriver.waitFor(() -> !RegionDaoUtil.getNameById(440305).isEmpty(), 10000);
        OrderPlatformActivity platform = OrderPlatformTest.open();
        TextView title = platform.findViewById(R.id.title_center_textview);
        AppDriver.waitFor(() -> "朝阳区".equals(title.getText().toString()), 10000);

        title.performClick();
        Activity cities = AppDriver.next(5000);
        assertEquals(OpenedCityListActivity.class, cities.getClass());
        // Waits for the last entry before reading all the texts, because the list fills after the
        // activity starts.
        AppDriver.waitFor(() -> AppDriver.texts(cities.getWindow().getDecorView()).contains("广东省-深圳市-南山区"), 10000);
        List<String> shown = AppDriver.texts(cities.getWindow().getDecorView());
        // Both the located district alone and the opened cities, named as province-city-district,
        // are shown.
        assertTrue(shown.containsAll(java.util.Arrays.asList("海淀区", "北京市-北京市-朝阳区", "北京市-北京市-海淀区")));

        OrderPlatformTest.clickItem(cities.getWindow().getDecorView(), "广东省-深圳市-南山区");
        AppDriver.waitFor(cities::isFinishing, 10000);
        // Choosing an entry stores the new city, 南山区 as cityId 3, before the list activity
        // finishes.
        assertEquals(3, server.store.get("mallCustomers", "userId", 1).get("cityId").getAsInt());
        // Robolectric does not hand a finished activity's result back to the activity that started
        // it, so the result is passed to the platform by hand; the title changes only once that
        // result arrives.
        shadowOf(platform).receiveResult(cities.getIntent(),
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("南山区", title.getText().toString());
    }
}
