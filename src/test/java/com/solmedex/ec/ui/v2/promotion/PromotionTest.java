/*
 * Robolectric tests drive promotion-related screens from a banner tap, menu item, list row or scan
 * result to the screen that opens, then check its texts, the started intent, toasts or the URL its
 * WebView last loaded. Most tests call AppDriver.start first and some log in a user; each then
 * builds an activity or shows a fragment in Host and waits for content that arrives after setup
 * returns. Three helpers share the checks: show puts a fragment on screen through the static
 * Host.shown, assertWebPage checks a WebHtmlActivity's title and URL, and tap climbs to a
 * clickable ancestor.
 */
package com.solmedex.ec.ui.v2.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.app.library.zxing.android.CaptureActivity;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.acct.v2.MyCouponListActivity2;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.local.LocalTest;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.market.HotActionActivity;
import com.solmedex.ec.ui.market.JiangRenActionActivity;
import com.solmedex.ec.ui.market.MarketFragment;
import com.solmedex.ec.ui.market.WebViewActivity;
import com.solmedex.ec.ui.user.AttendanceActivity;
import com.solmedex.ec.ui.user.UserSettingActivity;
import com.solmedex.ec.ui.v2.affairs.AffairsFragment;
import com.solmedex.ec.ui.v2.affairs.AffairsListActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.view.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * A promotion's goods, web pages, themed news, hot and craftsman activities, the v2
 * promotion home, the v1 home, the plain web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /** A plain screen that shows one fragment, as the fragments' lost hosts did. */
    public static class Host extends FragmentActivity {
        /**
         * Static hand-off from show: it must be set before Host is built, because onCreate adds
         * whatever it holds, and each show call replaces it.
         */
        static Fragment shown;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container gets this id so the transaction below can find it as the fragment's
            // parent.
            content.setId(R.id.main_content_layout);
            setContentView(content);
            // commitNow attaches the fragment synchronously, so by the time setup() returns in
            // show, fragment.getView() is already created.
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_layout, shown).commitNow();
        }
    }

    @Test
    public void promotionBannerOnTheHomeTabShowsTheActivitysGoods() throws Exception {
        Standin server = AppDriver.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = pagerIn(main.findViewById(R.id.local_ad));
        // The banner adapter is filled after setup returns, so the test waits until the adapter
        // exists and holds three pages before instantiating page 1.
        AppDriver.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3, 10000);
        // the second banner: {"action": "4", "id": "1", "name": "粮油满减"}
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        Activity promotion = AppDriver.next(5000);
        assertEquals(PromotionActivityDetailActivity.class, promotion.getClass());
        View screen = promotion.getWindow().getDecorView();
        // One good's name appearing shows the goods list has loaded; only then are the remaining
        // texts checked together.
        AppDriver.waitFor(() -> AppDriver.texts(screen).contains("花生油 5L"), 10000);
        assertTrue(AppDriver.texts(screen).containsAll(Arrays.asList("粮油满减", "东北大米 10kg", "￥59.00")));
        // closed before its goods come in (the server held till then), it shows no failure when they do
        synchronized (server) {
            // A second detail screen built from the same intent runs its whole lifecycle to
            // destroy inside the block, so it is gone before its reply can arrive; settle
            // afterwards lets that reply land, and the toast check shows the destroyed screen
            // reports no network failure.
            Robolectric.buildActivity(PromotionActivityDetailActivity.class, promotion.getIntent()).setup().pause().stop().destroy();
        }
        AppDriver.settle();
        assertFalse(ShadowToast.showedToast("网络异常，请检查网络或稍后再试"));

        // The found view is the text itself; tap climbs to the row that holds the click listener.
        tap(AppDriver.withText(screen, "花生油 5L"));
        // The goods screen is never built; only the intent recorded by the application's shadow is
        // read.
        Intent good = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailMessageActivity3.class.getName(), good.getComponent().getClassName());
        // The default of -1 makes a missing "goodid" extra fail the check instead of matching.
        assertEquals(7, good.getIntExtra("goodid", -1));
    }

    @Test
    public void aboutPageFromTheAccountSettingsOpensItsWebPage() throws Exception {
        AppDriver.start();
        AppDriver.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        View account = main.findViewById(R.id.rl_account);
        account.performClick();
        Activity settings = AppDriver.next(5000);
        assertEquals(UserSettingActivity.class, settings.getClass());
        settings.findViewById(R.id.about_nsb).performClick();
        assertWebPage(AppDriver.next(5000), "关于EC商城", "http://about.example/s/page");
    }

    @Test
    public void themedNewsByThemeAndANewsPage() throws Exception {
        AppDriver.start();
        // show returns the fragment's root view, and the news list is looked up inside it.
        View news = show(new AffairsFragment()).findViewById(R.id.news_listview);
        // Waiting for both a news title and a theme label means the news and the theme strip have
        // both loaded before any tap.
        AppDriver.waitFor(() -> AppDriver.texts(news).containsAll(Arrays.asList("秋季鲜果上市 好果这样挑", "领券中心")), 10000);
        tap(AppDriver.withText(news, "秋季鲜果上市 好果这样挑"));
        assertWebPage(AppDriver.next(5000), "秋季鲜果上市 好果这样挑", "http://www.store.example/cms/html/index.html?id=1");

        // a theme of the strip, then its news
        tap(AppDriver.withText(news, "精品推荐"));
        Activity theme = AppDriver.next(5000);
        assertEquals(AffairsListActivity.class, theme.getClass());
        View list = theme.findViewById(R.id.news_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("秋季鲜果上市 好果这样挑"), 10000);
        assertTrue(AppDriver.texts(theme.getWindow().getDecorView()).contains("精品推荐"));
        // a theme that has no news yet
        tap(AppDriver.withText(news, "分类"));
        // The opened theme screen is taken off the queue but not checked; the test only waits for
        // its toast.
        AppDriver.next(5000);
        // Only the latest toast is compared, so a later toast shown before the wait ends would
        // hide this one.
        AppDriver.waitFor(() -> "没有找到该类型主题".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void hotAndCraftsmanActivitiesOpenTheirPages() throws Exception {
        AppDriver.start();
        // Row i pairs with types[i]: the row title to tap, then the URL the web page must load.
        String[][] screens = {{"周末鲜果节", "http://www.shop.example/cms/html/hot1.html"},
                {"手艺人的竹编", "http://www.shop.example/cms/html/jiangren1.html"}};
        Class<?>[] types = {HotActionActivity.class, JiangRenActionActivity.class};
        for (int i = 0; i < 2; i++) {
            // asSubclass yields the Class<? extends Activity> that buildActivity takes; it would
            // throw ClassCastException for a non-Activity type.
            Activity actions = Robolectric.buildActivity(types[i].asSubclass(Activity.class)).setup().get();
            // Rows are looked up in the inner list from getRefreshableView, not in the
            // pull-to-refresh wrapper.
            AbsListView list = ((PullToRefreshListView) actions.findViewById(R.id.listview)).getRefreshableView();
            // Copied into a local so the lambda below can capture it; the loop index cannot be
            // captured.
            String title = screens[i][0];
            AppDriver.waitFor(() -> AppDriver.withText(list, title) != null, 10000);
            LocalTest.tapRow(list, title);
            assertWebPage(AppDriver.next(5000), title, screens[i][1]);
        }
    }

    @Test
    public void promotionHomeShowsItsBannersAndTheUnreadDotAndHandlesScans() throws Exception {
        Standin server = AppDriver.start();
        AppDriver.login("13800000001");
        Activity home = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        ViewPager banner = pagerIn(home.findViewById(R.id.local_ad));
        // The expected page count is read from the server's stored banners for the index cell
        // code, so the check follows the store's data.
        int cells = server.store.query("banners", b -> Store.is(b, "cellCode", Constants.AD_SiteCode_Index)).size();
        AppDriver.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == cells, 10000);
        AppDriver.waitFor(() -> home.findViewById(R.id.show_dot).getVisibility() == View.VISIBLE, 10000);
        assertTrue(AppDriver.texts(home.findViewById(R.id.market_menu)).containsAll(Arrays.asList("促销活动", "充值", "产品溯源")));
        // a web banner (content type 1): its title and its link
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        assertWebPage(AppDriver.next(5000), "乡村好物节", "http://www.shop.example/cms/html/rural.html");

        home.findViewById(R.id.rl_qr).performClick();
        // The shadow records the scan request, and receiveResult below delivers a result for that
        // same intent back to home.
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Scanned content of this form is rejected with a toast instead of opening a screen.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.Code_Content, "GOODS_12"));
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.rl_qr).performClick();
        scan = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.Code_Content, "http://www.shop.example/p/1"));
        // An empty title makes assertWebPage check only the URL, since a scanned link carries no
        // title.
        assertWebPage(AppDriver.next(5000), "", "http://www.shop.example/p/1");
        // a user's share code: he is a friend
        home.findViewById(R.id.rl_qr).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.Code_Content, "IM_ZHAO0093"));
        AppDriver.waitFor(() -> ShadowToast.showedToast("成功添加好友"), 5000);
        // Exactly one friends row must exist for user 1 and friend 93 in state "3", so the scan
        // stored the friendship once.
        assertEquals(1, server.store.query("friends", f -> Store.is(f, "userId", 1) && Store.is(f, "friendid", 93)
                && Store.is(f, "state", "3")).size());
    }

    @Test
    public void oldHomeShowsNoticesMenuAndBlocksAndOpensItsEntries() throws Exception {
        AppDriver.start();
        AppDriver.login("13800000001");
        View home = show(new MarketFragment());
        GridView menu = home.findViewById(R.id.market_menu);
        AppDriver.waitFor(() -> AppDriver.texts(menu).contains("领券中心"), 10000);
        assertTrue(AppDriver.texts(menu).containsAll(Arrays.asList("精品推荐", "促销活动", "每日签到", "我的优惠券", "我的订单")));
        AppDriver.waitFor(() -> AppDriver.texts(home).contains("红富士苹果 5斤装"), 10000);

        // the first notice is a web link; the wheel turns by itself, so it is tapped when that notice shows
        AppDriver.settle();
        WheelView notices = home.findViewById(R.id.wv1);
        notices.setCurrentItem(0);
        // obtain takes downTime, eventTime, action, x, y and metaState; a single ACTION_DOWN at
        // (0, 0) is the touch the wheel reacts to.
        notices.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertWebPage(AppDriver.next(5000), "周末粮油满减 活动细则", "http://www.shop.example/cms/html/notice1.html");

        // Entry i is the screen expected from menu position i; positions 0 and 2 share a target,
        // as do 4 and 5.
        Class<?>[] entries = {PromotionDetailActivity.class, ShopDetailActivity2.class, PromotionDetailActivity.class,
                AttendanceActivity.class, AffairsListActivity.class, AffairsListActivity.class,
                MyCouponListActivity2.class, OrderPageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // getChildAt(i) needs all eight items laid out as children of the grid; position and
            // id are both passed as i.
            menu.performItemClick(menu.getChildAt(i), i, i);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(entries[i].getName(), next.getComponent().getClassName());
            // Only position 4's intent is built into a screen, to check that the theme's news
            // loads.
            if (i == 4) {
                // a theme of the home: its news by the theme's code
                Activity theme = Robolectric.buildActivity(AffairsListActivity.class, next).setup().get();
                AppDriver.waitFor(() -> AppDriver.texts(theme.findViewById(R.id.news_listview))
                        .contains("秋季鲜果上市 好果这样挑"), 10000);
            }
        }
        home.findViewById(R.id.rl_qr).performClick();
        // The scan entry of this home is checked through the application's shadow, since the start
        // comes from the fragment's host.
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plainWebViewLoadsItsContent() throws Exception {
        // The "content" extra carries the URL the screen loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("content", "http://www.shop.example/cms/html/rural.html");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The WebView shadow records the last loadUrl call, so no page is fetched.
        assertEquals("http://www.shop.example/cms/html/rural.html", shadowOf(view).getLastLoadedUrl());
    }

    /** Shows the fragment in the plain host and gives its view. */
    private static View show(Fragment fragment) {
        Host.shown = fragment;
        // setup() runs Host through onCreate, which attaches Host.shown.
        Robolectric.buildActivity(Host.class).setup();
        // Non-null only because Host commits the fragment with commitNow.
        return fragment.getView();
    }

    private static void assertWebPage(Activity page, String title, String url) {
        assertEquals(WebHtmlActivity.class, page.getClass());
        // An empty title skips the title check, leaving only the URL check.
        if (!title.isEmpty()) {
            assertTrue(AppDriver.texts(page.getWindow().getDecorView()).contains(title));
        }
        // A page without a WebView under R.id.webView fails here, as findViewById returns null.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Taps the view, or the nearest view around it that listens for taps. */
    private static void tap(View view) {
        // The loop stops only on a view with click listeners; reaching the top of the hierarchy
        // without one ends in an exception from the cast or a null parent.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The pages of a banner (the stand-in ConvenientBanner holds them in its first child). */
    private static ViewPager pagerIn(View banner) {
        // The banner's first child must be a ViewPager, or the cast throws ClassCastException.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }
}
