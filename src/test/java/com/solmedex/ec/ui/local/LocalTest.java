/*
 * Drives the nearby-shops screen against a backend started through AppDriver. The city it shows
 * comes from a system property set once for the class. The tests switch city through the city
 * picker and watch the shop cards reload, filter the cards by shop class in a popup, open the map
 * screen for a stored shop, and walk the region picker down four levels. Answers load
 * asynchronously, so every check waits with AppDriver.waitFor. Robolectric does not route results
 * between activities built separately, so each picker's result is handed back by hand with
 * receiveResult.
 */
package com.solmedex.ec.ui.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pullfresh.extras.viewpager.PullToRefreshViewPager;
import com.app.pullfresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.map.AddrSelActivity;
import com.solmedex.ec.ui.map.GaoDeMapActivity;
import com.solmedex.ec.ui.orderplatform.UserInfoEditActivity;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * Nearby shops by city and shop class, a place on the map, the region picker. The user
 * stands in Shenzhen (the location stand-in's ec.location, read when the app starts).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * Runs once before any test builds an activity, so the app sees this property when it starts;
     * the third comma-separated field is the city that the tests expect the city field to show.
     */
    @BeforeClass
    public static void standInShenzhen() {
        System.setProperty("ec.location", "22.5405,113.9532,深圳,广东省,南山区");
    }

    /**
     * Clears the property after the last test so later test classes do not start with this
     * location set.
     */
    @AfterClass
    public static void clearPlace() {
        System.clearProperty("ec.location");
    }

    @Test
    public void cityPickedInTheCityScreenListsItsShopsThenAShopOpens() throws Exception {
        // The returned backend is kept so its store can be read later for the recorded city visit.
        Standin server = AppDriver.start();
        AppDriver.login("13800000001");
        // Runs the tasks queued on the main looper so far, before the main screen is built.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalFragment local = new LocalFragment();
        // commitNow attaches the fragment at once, so getView on the next line already returns its
        // view.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, local, "local").commitNow();
        View page = local.getView();
        TextView city = page.findViewById(R.id.city);
        assertEquals("深圳", city.getText().toString());
        ViewPager cards = ((PullToRefreshViewPager) page.findViewById(R.id.local_viewpager)).getRefreshableView();
        // The cards load asynchronously; three are expected for the starting city before the city
        // is changed.
        AppDriver.waitFor(() -> cards.getAdapter().getCount() == 3, 10000);

        city.performClick();
        // The intent that started the picker is kept, because it is needed both to build the
        // picker and to hand its result back to the main screen later.
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity select = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        View screen = select.getWindow().getDecorView();
        // A hot city showing in the full list means the city list has loaded.
        AppDriver.waitFor(() -> AppDriver.withText(screen.findViewById(R.id.lv_city), "北京") != null, 10000);
        // a city of the list that the backend has not opened
        ((EditText) select.findViewById(R.id.et_search)).setText("上海");
        // Typed text fills a separate result list; picking this city there must only show the
        // toast checked next.
        AppDriver.waitFor(() -> AppDriver.withText(select.findViewById(R.id.lv_result), "上海") != null, 5000);
        AppDriver.withText(select.findViewById(R.id.lv_result), "上海").performClick();
        assertEquals("无法获取该城市信息", ShadowToast.getTextOfLatestToast());
        ((EditText) select.findViewById(R.id.et_search)).setText("");

        // a hot city
        AppDriver.withText(screen.findViewById(R.id.lv_city), "北京").performClick();
        // Picking a listed city closes the picker, so the wait ends once the picker is finishing.
        AppDriver.waitFor(select::isFinishing, 10000);
        // Backend visits are filtered to userId 1; the newest one must carry the picked city's
        // code, which shows the choice reached the server.
        List<JsonObject> visits = server.store.query("cityVisits", v -> Store.is(v, "userId", 1));
        assertEquals("beijing", visits.get(visits.size() - 1).get("citycode").getAsString());
        // Passes the picker's result code and data to the main screen, paired with the intent that
        // started it.
        shadowOf(main).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        assertEquals("北京", city.getText().toString());
        // Two cards are expected for the new city, one of them the shop that is checked next.
        AppDriver.waitFor(() -> cards.getAdapter().getCount() == 2, 10000);
        assertTrue(AppDriver.texts(cards).contains("北京鲜果小铺商贸有限公司"));
        ((ViewGroup) cards.getChildAt(0)).getChildAt(0).performClick();
        // The card's start is read from the application's shadow; it must open the second shop
        // page class for shop 1.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailActivity2.class.getName(), shop.getComponent().getClassName());
        // -1 is only the default for a missing extra, so an absent id fails the check.
        assertEquals(1, shop.getIntExtra("id", -1));
    }

    @Test
    public void localScreenFiltersShopsByClass() throws Exception {
        // The backend is started without a login, so this screen is driven with no user signed in.
        AppDriver.start();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity form of the screen shows the same city, read from the same property.
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        assertEquals("深圳", ((TextView) local.findViewById(R.id.city)).getText().toString());
        ViewPager cards = ((PullToRefreshViewPager) local.findViewById(R.id.local_viewpager)).getRefreshableView();
        AppDriver.waitFor(() -> cards.getAdapter().getCount() == 3, 10000);

        // The search button opens the class filter as the application's latest popup.
        local.findViewById(R.id.btn_search).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AbsListView classes = popup.getContentView().findViewById(R.id.local_filter_gridview);
        // The class list loads asynchronously, so the wait runs before the class row is tapped.
        AppDriver.waitFor(() -> AppDriver.withText(classes, "粮油") != null, 10000);
        // A tap goes through the grid's item click, like a finger; it must close the popup and
        // reload the cards down to one shop.
        tapRow(classes, "粮油");
        assertTrue(!popup.isShowing());
        AppDriver.waitFor(() -> cards.getAdapter().getCount() == 1, 10000);
        assertTrue(AppDriver.texts(cards).contains("北京粮油便利店"));
    }

    @Test
    public void mapShowsThePlaceOfAShop() throws Exception {
        Standin server = AppDriver.start();
        // Shop 1's stored latitude, longitude and address are passed straight to the map screen's
        // static starter.
        JsonObject shop = server.store.get("shops", "id", 1);
        // as the shop page's map button and the coupon page's address do
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity serves as the caller, so only the starter's own intent is exercised.
        GaoDeMapActivity.StartGaoDeMapActivity(caller, shop.get("lat").getAsDouble(),
                shop.get("lng").getAsDouble(), shop.get("addr").getAsString());
        Activity map = AppDriver.next(5000);
        List<String> texts = AppDriver.texts(map.getWindow().getDecorView());
        assertTrue(texts.contains("位置"));
        assertTrue(texts.contains("北京市朝阳区建国路88号"));
        // The coordinates appear with six decimal places and a full-width space between them, so
        // the text must match exactly.
        assertTrue(texts.contains("纬度：39.908700　经度：116.460500"));
    }

    @Test
    public void regionPickerReturnsProvinceCityAreaAndStreet() throws Exception {
        AppDriver.start();
        AppDriver.login("13800000001");
        // The address field on the user edit screen starts the region picker for a result.
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        edit.findViewById(R.id.tv_useradd).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        AddrSelActivity regions = Robolectric.buildActivity(AddrSelActivity.class, pick).setup().get();
        AbsListView list = ((PullToRefreshListView) regions.findViewById(R.id.area_listview)).getRefreshableView();
        // Every level reloads the same list view, so each name is awaited before it is tapped;
        // tapping the street at the last level closes the picker.
        for (String name : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            AppDriver.waitFor(() -> AppDriver.withText(list, name) != null, 10000);
            tapRow(list, name);
        }
        AppDriver.waitFor(regions::isFinishing, 10000);
        // The picker's result is handed back by hand, together with the intent that started it.
        shadowOf(edit).receiveResult(pick, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        // The four picked names are joined by single spaces.
        assertEquals("广东省 深圳市 南山区 粤海街道", ((TextView) edit.findViewById(R.id.tv_useradd)).getText().toString());
    }

    /** Taps the shown row that holds text, as a finger on the list would. */
    public static void tapRow(AbsListView list, String text) {
        // Only rows that are laid out are searched, so a row scrolled out of view is not found and
        // the call fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.withText(row, text) != null) {
                // Child indexes count from the first visible item; with the first visible position
                // at 5 and the match at child 2, the adapter position is 7.
                int position = list.getFirstVisiblePosition() + i;
                // performItemClick runs the list's item click listener with the adapter's id for
                // that position, as a real tap does.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Throws AssertionError so a missing row fails the calling test.
        throw new AssertionError("no row " + text);
    }
}
