/*
 * Drives MainActivity under Robolectric against the Standin server that AppDriver.start starts.
 * Setup waits until the home page's hot goods list shows a known product, so each test begins with
 * home data loaded. The home test reads the home fragment, the banner pager and the category
 * blocks. The tab test goes through LoginActivity while the same activity is paused and stopped,
 * then restarts it. page maps a tab position through TABS to that tab's fragment view.
 */
package com.solmedex.ec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solmedex.ec.ui.acct.v2.AcctFragment2;
import com.solmedex.ec.ui.cart.CartListFragment;
import com.solmedex.ec.ui.v3.market.MarketClassifySecondActivity;
import com.solmedex.ec.ui.v3.market.MarketFragment3;
import com.solmedex.ec.ui.v3.market.SupplyMarketFragment3;
import com.solmedex.ec.ui.user.LoginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab with the stand-in's banners, goods and category blocks; the other tabs, two of them
 * behind the login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so the tab test can move this same activity through pause, stop, restart and resume
     * around the login screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        AppDriver.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Going through page(0) on every check picks up the home fragment's view once it exists;
        // until then page gives an empty View.
        AppDriver.waitFor(() -> AppDriver.texts(page(0).findViewById(R.id.hot_goods_list)).contains("抽纸 24包"), 10000);
    }

    @Test
    public void homeTabShowsBannersMenuAndHotGoods() throws Exception {
        List<String> home = AppDriver.texts(page(0));
        assertTrue(home.containsAll(Arrays.asList("精品推荐", "领券中心", "我的订单", "分类")));
        // hot goods, best sellers first
        assertTrue(home.indexOf("抽纸 24包") < home.indexOf("红富士苹果 5斤装"));
        assertTrue(home.contains("￥29.90"));
        // The banner pager sits somewhere inside local_ad, so pagerIn searches its tree for it;
        // its adapter is set only after the banners load, hence the wait below.
        ViewPager banner = pagerIn(main.findViewById(R.id.local_ad));
        AppDriver.waitFor(() -> banner.getAdapter() != null, 10000);
        assertEquals(3, banner.getAdapter().getCount());

        // a block per category with its goods; its name opens the category's goods
        ViewGroup blocks = main.findViewById(R.id.classify_goods_container);
        // Waiting until the last of the three blocks lists its goods means the checks on block 0
        // run against filled blocks.
        AppDriver.waitFor(() -> blocks.getChildCount() == 3
                && AppDriver.texts(blocks.getChildAt(2)).contains("抽纸 24包"), 10000);
        assertTrue(AppDriver.texts(blocks.getChildAt(0)).containsAll(Arrays.asList("生鲜水果", "红富士苹果 5斤装")));
        assertFalse(ShadowToast.showedToast("网络异常，请检查网络或稍后再试"));
        // Block index 1 is the second category, so its click is expected to start
        // MarketClassifySecondActivity with TYPE_ID 2; getIntExtra's default of 0 makes a missing
        // extra fail.
        blocks.getChildAt(1).findViewById(R.id.ll_classify).performClick();
        Intent more = AppDriver.started(5000);
        assertEquals(MarketClassifySecondActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra(MarketClassifySecondActivity.TYPE_ID, 0));

        // only Back arms the exit; another key leaves the app running
        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // ShadowProcess records Process.killProcess calls, so this shows the volume key did not
        // end the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void categoryTabOpensAndCartAndAccountNeedALogin() throws Exception {
        // The bar's children are the tab buttons in page order, so tapping child i is expected to
        // select page i of the vp pager.
        ViewPager tabs = main.findViewById(R.id.vp);
        ViewGroup bar = main.findViewById(R.id.main_tab_buts);

        bar.getChildAt(1).performClick();
        assertEquals(1, tabs.getCurrentItem());
        AppDriver.waitFor(() -> AppDriver.texts(page(1)).contains("粮油副食"), 10000);

        // logged out: the cart sends the user to the login screen and the tab stays
        bar.getChildAt(2).performClick();
        assertEquals(1, tabs.getCurrentItem());
        Activity login = AppDriver.next(5000);
        assertEquals(LoginActivity.class, login.getClass());
        // Pausing and stopping the main screen while LoginActivity is in front lets the later
        // restart and resume run the lifecycle of coming back from login.
        controller.pause().stop();

        // the logged-out screen's answers ("-3", which logs out) come in before the login
        AppDriver.settle();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("12345678");
        login.findViewById(R.id.login_btn).performClick();
        AppDriver.waitFor(login::isFinishing, 10000);
        controller.restart().resume();

        // logged in: cart and account open
        bar.getChildAt(2).performClick();
        assertEquals(2, tabs.getCurrentItem());
        bar.getChildAt(3).performClick();
        assertEquals(3, tabs.getCurrentItem());
        // The queue of started activities is empty, so neither tab click sent the user to the
        // login screen again.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.waitFor(() -> AppDriver.texts(page(3)).contains("小王"), 10000);
    }

    /** The view of a tab's page: home, categories, cart, account. */
    private View page(int position) {
        // TABS is indexed by tab position; a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        Class<?> type = TABS[position];
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        // With no match a new empty View is returned, so callers that poll before the tab exists
        // get a view rather than null.
        return new View(main);
    }

    private static final Class<?>[] TABS = {MarketFragment3.class, SupplyMarketFragment3.class,
            CartListFragment.class, AcctFragment2.class};

    /**
     * Depth-first search for the first ViewPager under view, the view itself included; returns
     * null when there is none.
     */
    private static ViewPager pagerIn(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pagerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
