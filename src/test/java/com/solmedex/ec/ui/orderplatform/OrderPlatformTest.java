/*
 * Drives the order platform's screens under Robolectric against a new server per test: entry,
 * home, sorts, search, a good's detail and coupon, the cart tab, the older cart fragment and the
 * group ordering home. Each test asserts both on screen texts and on the server's store. The
 * static helpers are shared with MallOrderTest. open starts the platform the way the app does. tab
 * finds the view of a fragment by class. row climbs from a view showing a text to its list row,
 * and clickItem taps that row through its AdapterView. first and pages dig a ViewPager out of a
 * banner. cartNum reads user 1's cart lines from the store.
 */
package com.solmedex.ec.ui.orderplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.view.BorderImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * Entering the order platform, its home, sorts, search, a good and its coupons,
 * and the platform's own cart.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPlatformTest {

    /**
     * Server of the current test, replaced before each test by startAsBuyer.
     */
    private Standin server;

    @Before
    public void startAsBuyer() throws Exception {
        server = buyer();
    }

    /** A fresh stand-in with the buyer 小王 logged in. */
    static Standin buyer() throws Exception {
        // The server must be running before login, which goes through it.
        Standin server = AppDriver.start();
        AppDriver.login("13800000001");
        return server;
    }

    @Test
    public void enteringShowsTheCustomersCityTheCartTotalAndTheFourTabs() throws Exception {
        // The title shows the customer's district once the platform's data is in.
        OrderPlatformActivity platform = open();
        TextView title = platform.findViewById(R.id.title_center_textview);
        AppDriver.waitFor(() -> "朝阳区".equals(title.getText().toString()), 10000);
        // the badge shows the platform cart's total: 3 x 65.00
        TextView badge = platform.findViewById(R.id.bubble_textview);
        AppDriver.waitFor(() -> badge.getText().toString().startsWith("195"), 10000);
        // The texts are read from the root view so all four tabs of the bottom bar are covered.
        List<String> bar = AppDriver.texts(platform.findViewById(R.id.order_good_rl).getRootView());
        assertTrue(bar.containsAll(java.util.Arrays.asList("首页", "订货", "购物车", "我的")));

        // Switching to the account tab also sets the title to 我的.
        platform.findViewById(R.id.order_acct_rl).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, OrderAcctInfoFragment.class)).contains("小王便利店"), 10000);
        assertEquals("我的", title.getText().toString());
    }

    @Test
    public void mallHomeShowsItsBannerAndCmsCellsAndTheShortcutsLead() throws Exception {
        OrderPlatformActivity platform = open();
        View home = tab(platform, MallHomeFragment.class);
        AppDriver.waitFor(() -> AppDriver.texts(home).contains("本周推荐"), 10000);
        // The banner is ready once its pager's adapter holds 2 pages.
        AppDriver.waitFor(() -> pages(home.findViewById(R.id.home_ad)) == 2, 10000);

        // a CMS cell of type "1" opens its page
        first(home, BorderImageView.class).performClick();
        Activity web = AppDriver.next(5000);
        assertEquals(WebHtmlActivity.class, web.getClass());
        assertEquals("http://www.shop.example/act/1.html", web.getIntent().getStringExtra("url"));

        // the 订货 shortcut switches the platform to its sorts tab, once the home's city has come in
        AppDriver.settle();
        home.findViewById(R.id.tv_order01).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, OrderGoodSortsFragment.class)).contains("五常大米 25kg"), 10000);
        // After the shortcut the title reads 订货平台.
        assertEquals("订货平台", ((TextView) platform.findViewById(R.id.title_center_textview)).getText().toString());
    }

    @Test
    public void sortsListGoodsAndPlusAndMinusChangeThePlatformCart() throws Exception {
        OrderPlatformActivity platform = open();
        View sorts = sortsTab(platform);
        // a good out of stock cannot be added
        AppDriver.withText(sorts, "饮料").performClick();
        AppDriver.waitFor(() -> AppDriver.texts(sorts).contains("农夫山泉 550ml*24"), 10000);
        // The plus of a good out of stock only raises a toast and leaves the cart alone.
        row(sorts, "农夫山泉 550ml*24").findViewById(R.id.cart_increment).performClick();
        assertEquals("商品库存数量不足！", ShadowToast.getTextOfLatestToast());
        // the cart's goods of another class still check out from here
        sorts.findViewById(R.id.good_settle_accounts).performClick();
        // AppDriver.started checks the started intent's class rather than running the screen.
        assertEquals(MallConfirmOrderActivity.class.getName(), AppDriver.started(5000).getComponent().getClassName());

        AppDriver.withText(sorts, "粮油").performClick();
        AppDriver.waitFor(() -> AppDriver.texts(sorts).contains("五常大米 25kg"), 10000);
        // the first one goes straight to the minimum of 2
        row(sorts, "五常大米 25kg").findViewById(R.id.cart_increment).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(sorts).contains("合计：￥515.00"), 10000);
        assertEquals(2, cartNum(1));
        TextView badge = platform.findViewById(R.id.bubble_textview);
        AppDriver.waitFor(() -> "515.00".equals(badge.getText().toString()), 10000);
        AppDriver.waitFor(() -> "2".equals(quantity(sorts, "五常大米 25kg")), 10000);

        // One minus on the oil takes it from 3 to 2: 515.00 - 65.00 = 450.00.
        row(sorts, "金龙鱼调和油 5L").findViewById(R.id.cart_decrement).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(sorts).contains("合计：￥450.00"), 10000);
        assertEquals(2, cartNum(2));
    }

    @Test
    public void searchFindsGoodsByNameOrBrandAndAddsThem() throws Exception {
        OrderPlatformActivity platform = open();
        sortsTab(platform).findViewById(R.id.good_search).performClick();
        Activity search = AppDriver.next(5000);
        assertEquals(MallSearchGoodActivity.class, search.getClass());
        EditText input = search.findViewById(R.id.search_edittext);
        // An empty search is refused with a toast whose text is the field's hint.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(input.getHint().toString(), ShadowToast.getTextOfLatestToast());

        input.setText("大米");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View shown = search.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("五常大米 25kg"), 10000);
        // A name search for 大米 must not match the oil.
        assertTrue(!AppDriver.texts(shown).contains("金龙鱼调和油 5L"));

        // by brand
        search.findViewById(R.id.search_type).performClick();
        assertEquals("品牌", ((TextView) search.findViewById(R.id.search_type)).getText().toString());
        input.setText("金龙鱼");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("金龙鱼调和油 5L"), 10000);
        // The oil's row in the results changes the same platform cart, 3 to 4.
        row(shown, "金龙鱼调和油 5L").findViewById(R.id.cart_increment).performClick();
        AppDriver.waitFor(() -> cartNum(2) == 4, 10000);
        AppDriver.waitFor(() -> "4".equals(quantity(shown, "金龙鱼调和油 5L")), 10000);

        input.setText("咖啡");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows the empty text.
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("抱歉，没有找到你想要的！"), 10000);
    }

    @Test
    public void aGoodsDetailShowsItAndItsCouponIsClaimedOnce() throws Exception {
        // the units, as the app loads them at its start
        LoadDefaultAppData.getInstance().loadUnitData();
        AppDriver.settle();
        OrderPlatformActivity platform = open();
        clickItem(sortsTab(platform), "五常大米 25kg");
        Activity detail = AppDriver.next(5000);
        assertEquals(OrderGoodDetailActivity.class, detail.getClass());
        View shown = detail.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("库存：200"), 10000);
        assertTrue(AppDriver.texts(shown).toString(), AppDriver.texts(shown).containsAll(java.util.Arrays.asList("五常大米 25kg", "￥160.00", "领取优惠劵", "当季新米",
                "起售数量：2/袋", "五一粮油节")));

        // The first plus sets the quantity straight to the minimum of 2, on screen and in the
        // store.
        detail.findViewById(R.id.good_increment).performClick();
        AppDriver.waitFor(() -> "2".equals(((TextView) detail.findViewById(R.id.quantity_number)).getText().toString()), 10000);
        assertEquals(2, cartNum(1));

        detail.findViewById(R.id.good_detail_coupon).performClick();
        AppDriver.waitFor(() -> ((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("CouponChoiceDialogFragment") != null, 5000);
        Dialog coupons = ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("CouponChoiceDialogFragment")).getDialog();
        assertTrue(AppDriver.texts(coupons.getWindow().getDecorView()).contains("满300减20"));
        // A claim lowers the coupon's leavecount to 49 and stores one 我的 coupon with usestate "1".
        coupons.findViewById(R.id.dialog_coupon_receive).performClick();
        AppDriver.waitFor(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(49, server.store.get("mallCoupons", "id", 1).get("leavecount").getAsInt());
        assertEquals("1", server.store.get("mallMyCoupons", "coupontypeid", 1).get("usestate").getAsString());
        // a second claim is refused
        coupons.findViewById(R.id.dialog_coupon_receive).performClick();
        AppDriver.waitFor(() -> "不可再领取！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, server.store.query("mallMyCoupons", k -> k.get("coupontypeid").getAsInt() == 1).size());
        coupons.dismiss();

        // settling from a good takes the whole platform cart, 10.00 off each rice in the activity
        detail.findViewById(R.id.good_detail_settle).performClick();
        Activity confirm = AppDriver.next(5000);
        assertEquals(MallConfirmOrderActivity.class, confirm.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(confirm.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("五常大米 25kg", "金龙鱼调和油 5L", "总价：￥495.00")), 10000);
    }

    @Test
    public void theCartTabListsThePlatformCartAndItsTotals() throws Exception {
        OrderPlatformActivity platform = open();
        platform.findViewById(R.id.order_cart_rl).performClick();
        View cart = tab(platform, MallCartFragment.class);
        // 3 x 65.00 = 195.00, with one warehouse and 3 goods to settle.
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, MallCartFragment.class)).contains("合计￥195.00"), 10000);
        View shown = tab(platform, MallCartFragment.class);
        assertTrue(AppDriver.texts(shown).containsAll(java.util.Arrays.asList("禾丰达自营仓", "金龙鱼调和油 5L", "订金￥30.00", "结算(3)")));

        // One plus takes the oil to 4: 4 x 65.00 = 260.00.
        row(shown, "金龙鱼调和油 5L").findViewById(R.id.cart_increment).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, MallCartFragment.class)).contains("合计￥260.00"), 10000);
        assertEquals(4, cartNum(2));

        // nothing chosen, nothing to settle
        CheckBox all = platform.findViewById(R.id.mall_cart_chekbox_all);
        all.performClick();
        platform.findViewById(R.id.mall_settle_account).performClick();
        assertEquals("请从购物车中选取商品！", ShadowToast.getTextOfLatestToast());
        all.performClick();
        platform.findViewById(R.id.mall_settle_account).performClick();
        Activity confirm = AppDriver.next(5000);
        assertEquals(MallConfirmOrderActivity.class, confirm.getClass());
        assertArrayEquals(new int[]{1}, confirm.getIntent().getIntArrayExtra("cartIds"));

        // a line of another operating shop comes in with the next reload
        JsonObject shop = server.store.get("mallShops", "opshopid", 1).deepCopy();
        shop.addProperty("opshopname", "城南批发仓");
        server.store.add("mallShops", "opshopid", shop);
        JsonObject good = server.store.get("mallGoods", "goodssaleid", 2).deepCopy();
        good.addProperty("opshopid", 2);
        JsonObject line = server.store.get("mallCart", "shopcarid", 1).deepCopy();
        line.add("goodsaleid", server.store.add("mallGoods", "goodssaleid", good).get("goodssaleid"));
        server.store.add("mallCart", "shopcarid", line);
        // The plus makes the tab reload the cart, which then includes the added line.
        row(shown, "金龙鱼调和油 5L").findViewById(R.id.cart_increment).performClick();
        // chosen with the rest: 4 + 5 of 65.00
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, MallCartFragment.class)).contains("合计￥585.00"), 10000);
    }

    @Test
    public void theOlderCartListsTheSameCart() throws Exception {
        // A plain FragmentActivity hosts the fragment. commitNow makes its view exist before tab
        // looks it up.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderCartListFragment()).commitNow();
        View cart = tab(host, OrderCartListFragment.class);
        AppDriver.waitFor(() -> AppDriver.texts(cart).contains("金龙鱼调和油 5L"), 10000);
        AppDriver.waitFor(() -> AppDriver.texts(cart).contains("合计：￥195.00"), 10000);
    }

    @Test
    public void theGroupOrderingHomeShowsItsCells() throws Exception {
        Activity main = Robolectric.buildActivity(OrderPlatformMainActivity.class).setup().get();
        // The number of pages to expect is the count of stored banners under the index cell code.
        int cells = server.store.query("banners", b -> Store.is(b, "cellCode", Constants.AD_SiteCode_Index)).size();
        AppDriver.waitFor(() -> pages(main.findViewById(R.id.main_ad)) == cells, 10000);
    }

    /** The sorts tab, once it lists all goods. */
    private static View sortsTab(OrderPlatformActivity platform) throws Exception {
        // Waits for the oil, which shows only when all goods are listed, then lets pending work
        // finish before the tab's view is returned.
        platform.findViewById(R.id.order_good_rl).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, OrderGoodSortsFragment.class)).contains("金龙鱼调和油 5L"), 10000);
        AppDriver.settle();
        return tab(platform, OrderGoodSortsFragment.class);
    }

    /** The buyer's quantity of a good in the platform cart. */
    private int cartNum(int saleid) {
        // Only user 1's lines are read. 0 when the good has no line.
        for (com.google.gson.JsonObject line : server.store.query("mallCart", l -> l.get("userId").getAsInt() == 1)) {
            if (line.get("goodsaleid").getAsInt() == saleid) {
                return line.get("cargoodsnum").getAsInt();
            }
        }
        return 0;
    }

    /** The quantity that the row of a good shows, or null while the list shows no such row. */
    private static String quantity(View view, String good) {
        // null lets the callers' waits keep polling until the row is there.
        View row = row(view, good);
        return row == null ? null : ((TextView) row.findViewById(R.id.quantity_number)).getText().toString();
    }

    /** The list row in view that shows text, or null. */
    static View row(View view, String text) {
        // Climbs from the view showing the text to the child of an AdapterView, so the caller gets
        // the whole row and can find its buttons. null when no view shows the text.
        View row = AppDriver.withText(view, text);
        while (row != null && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Depth-first, the view itself before its children, and the first match wins. null when none
     * matches.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The number of pages of the banner in view, 0 before it has any. */
    static int pages(View view) {
        // Before the adapter is set the count is 0, so waits on it keep polling.
        ViewPager pager = first(view, ViewPager.class);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /** Opens the platform as its callers do, with OrderPlatformActivity.startActivity. */
    static OrderPlatformActivity open() throws Exception {
        // The platform is started from a plain activity through its own startActivity and taken as
        // the next activity.
        OrderPlatformActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        return (OrderPlatformActivity) AppDriver.next(5000);
    }

    /** Taps the row of the list in view that shows text, as a user taps a list row. */
    static void clickItem(View view, String text) {
        // The position comes from the list itself. performItemClick calls the list's item click
        // listener as a tap on that row would.
        View row = row(view, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The view of the fragment of type that a screen shows, or an empty view. */
    static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first fragment of the type that has a view. Otherwise a new empty View, so texts and
        // findViewById on it return nothing and waits keep polling instead of failing on null.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return new View(activity);
    }
}
