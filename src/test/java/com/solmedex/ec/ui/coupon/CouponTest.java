/*
 * Robolectric tests that drive the app's coupon screens against the Standin server that
 * AppDriver.start returns before each test, checking what the screens show, the toasts they raise
 * and the records left in server.store. Every test logs in as the same phone number, builds a
 * screen, waits for its server data with AppDriver.waitFor, then taps rows and buttons; the store
 * rows checked afterwards are those with userId 1. A screen opened by a tap is picked up with
 * AppDriver.next. The helpers at the end find lists inside pull-to-refresh wrappers, read row
 * names, reach ViewPager pages and tap rows as a user would.
 */
package com.solmedex.ec.ui.coupon;

import static com.solmedex.ec.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.CouponDeliveryActivity;
import com.solmedex.ec.ui.acct.MyCouponListActivity;
import com.solmedex.ec.ui.acct.v2.MyCouponListActivity2;
import com.solmedex.ec.ui.acct.v2.ShopCouponListActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.map.GaoDeMapActivity;
import com.solmedex.ec.ui.shop.CouponUseActivity;
import com.solmedex.ec.ui.v3.acct.CouponCenterListActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.view.TitleTab;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * Claiming coupons in the coupon centre, a shop and a good's page, the user's coupons
 * by state, the v1 coupons with their QR and their shop on the map, and the gift coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Set anew before each test; tests read server.store to check that a claim reached the server
     * and not only the screen.
     */
    private Standin server;

    /**
     * Runs before every test, so each one starts from the data AppDriver.start sets up, which is
     * why the counts asserted below can be fixed numbers.
     */
    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void couponCentreClaimsACouponOnceAndRefusesOneWithNoneLeft() throws Exception {
        AppDriver.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> menu = main.findViewById(R.id.market_menu);
        // The market menu is filled after the activity starts, so the entry is waited for before
        // it is tapped.
        AppDriver.waitFor(() -> AppDriver.withText(menu, "领券中心") != null, 10000);
        tapRow(menu, "领券中心");
        // Picks up the activity the tap started, waiting up to 5 seconds for it.
        Activity centre = AppDriver.next(5000);
        assertEquals(CouponCenterListActivity.class, centre.getClass());
        // coupon_listview is the pull-to-refresh wrapper; listIn unwraps it to the AdapterView
        // whose rows the helpers read.
        AdapterView<?> list = listIn(centre, R.id.coupon_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("平台满100减10"), 10000);
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("平台新人券", "鲜果小铺满50减5")));

        // A claim is checked on both sides: the success toast here, then exactly one myCoupons row
        // for user 1 and config 1 and a stocknum of 99 on config 1.
        claim(list, "平台满100减10", "领取优惠券成功");
        assertEquals(1, server.store.query("myCoupons", m -> Store.is(m, "userId", 1) && Store.is(m, "couponconfigId", 1)).size());
        assertEquals(99, server.store.get("couponConfigs", "id", 1).get("stocknum").getAsInt());
        // Claiming the same coupon again is refused with the already-claimed toast and adds no
        // row.
        claim(list, "平台满100减10", "您已领取过该优惠券");
        // 平台新人券 is offered but has none left, so its claim is refused with the sold-out toast.
        claim(list, "平台新人券", "优惠券已被领完");

        // pulled down, the claimed row shows its new state
        ((PullToRefreshBase<?>) centre.findViewById(R.id.coupon_listview)).setRefreshing();
        // After the refresh the claimed row switches to 已经领取, while the coupon that could not be
        // claimed keeps its 立即领取 label.
        AppDriver.waitFor(() -> AppDriver.texts(row(list, "平台满100减10")).contains("已经领取"), 10000);
        assertTrue(AppDriver.texts(row(list, "平台新人券")).contains("立即领取"));
    }

    @Test
    public void myCouponsShowEachStateAndACouponClaimedInTheCentreUnderUnused() throws Exception {
        AppDriver.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        // rl_coupon sits on the account tab, which is the fourth child of main_tab_buts clicked
        // just before.
        main.findViewById(R.id.rl_coupon).performClick();
        Activity mine = AppDriver.next(5000);
        assertEquals(MyCouponListActivity2.class, mine.getClass());
        AdapterView<?> list = listIn(mine, R.id.coupon_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("鲜果小铺满50减5"), 10000);
        // names reads only the rows that have a showName view, so comparing whole lists proves the
        // unused tab holds this one coupon and nothing else.
        assertEquals(Arrays.asList("鲜果小铺满50减5"), names(list));

        TitleTab tabs = mine.findViewById(R.id.mytab);
        // Tab 1 lists used coupons and tab 2 expired ones, as the 已使用 and 已失效 labels they show
        // confirm.
        tabs.getTextView(1).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("粮油便利店满80减8"), 10000);
        assertEquals(Arrays.asList("粮油便利店满80减8"), names(list));
        assertTrue(AppDriver.texts(list).contains("已使用"));
        tabs.getTextView(2).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("春节满60减6"), 10000);
        assertTrue(AppDriver.texts(list).contains("已失效"));

        // 去领券中心, a claim there, back to 未使用
        mine.findViewById(R.id.ll_goto_coupon_center).performClick();
        Activity centre = AppDriver.next(5000);
        AdapterView<?> offers = listIn(centre, R.id.coupon_listview);
        AppDriver.waitFor(() -> AppDriver.texts(offers).contains("平台满100减10"), 10000);
        claim(offers, "平台满100减10", "领取优惠券成功");
        // Finishing the centre returns to the coupon list; clicking tab 0 again reloads it, so the
        // coupon claimed in the centre appears after the one that was already there.
        centre.finish();
        tabs.getTextView(0).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("平台满100减10"), 10000);
        assertEquals(Arrays.asList("鲜果小铺满50减5", "平台满100减10"), names(list));
    }

    @Test
    public void aShopsCouponsAreClaimedUpToTheirLimit() throws Exception {
        AppDriver.login("13800000001");
        // The shop is chosen by the id extra; shop 1 is the shop whose coupon config 3 is used
        // below.
        Activity shop = Robolectric.buildActivity(ShopDetailActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopDetailActivity2.class).putExtra("id", 1)).setup().get();
        // The shop's description is the sign that its data has arrived; settle then lets the
        // remaining pending work finish before the coupon button is tapped.
        AppDriver.waitFor(() -> AppDriver.texts(shop.getWindow().getDecorView()).contains("当季鲜果，产地直发"), 10000);
        AppDriver.settle();
        shop.findViewById(R.id.btn_saler_coupon).performClick();
        Activity coupons = AppDriver.next(5000);
        assertEquals(ShopCouponListActivity.class, coupons.getClass());
        AdapterView<?> list = listIn(coupons, R.id.coupon_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("鲜果小铺满50减5"), 10000);
        // the kind off the shelf is not offered
        assertEquals(Arrays.asList("鲜果小铺满50减5"), names(list));

        // the buyer holds one of two
        claim(list, "鲜果小铺满50减5", "领取优惠券成功");
        // One successful claim leaves user 1 with two rows for config 3, so the user already held
        // one before this claim.
        assertEquals(2, server.store.query("myCoupons", m -> Store.is(m, "userId", 1) && Store.is(m, "couponconfigId", 3)).size());
        // With two held, a further claim of the same coupon is refused.
        claim(list, "鲜果小铺满50减5", "您已领取过该优惠券");
        ((PullToRefreshBase<?>) coupons.findViewById(R.id.coupon_listview)).setRefreshing();
        // The refreshed list marks the shop's coupon 已经领取.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("已经领取"), 10000);
    }

    @Test
    public void aGoodsPageShowsItsShopsCouponAndClaimsItInThePopup() throws Exception {
        AppDriver.login("13800000001");
        // Good 2 belongs to the shop whose coupon config 3 appears on its page.
        Activity good = Robolectric.buildActivity(GoodsDetailMessageActivity3.class, new Intent(RuntimeEnvironment.getApplication(),
                GoodsDetailMessageActivity3.class).putExtra("goodid", 2)).setup().get();
        View page = good.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(page).contains("鲜果小铺满50减5"), 10000);
        AppDriver.settle();
        good.findViewById(R.id.goods_coupon).performClick();
        // The coupon list opens in a PopupWindow, not an activity, so it is fetched from the
        // application's latest popup instead of AppDriver.next.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup holds its own pull-to-refresh list, which is unwrapped by hand because listIn
        // needs an Activity.
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) popup.findViewById(R.id.coupon_listview)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("鲜果小铺满50减5"), 10000);
        claim(list, "鲜果小铺满50减5", "领取优惠券成功");
        // Same end state as the shop test: the user held one config 3 coupon and now holds two.
        assertEquals(2, server.store.query("myCoupons", m -> Store.is(m, "userId", 1) && Store.is(m, "couponconfigId", 3)).size());
    }

    @Test
    public void oldCouponListOpensACouponAndShowsItsQrWhichIsRenewed() throws Exception {
        AppDriver.login("13800000001");
        Activity mine = Robolectric.buildActivity(MyCouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCouponListActivity.class)).setup().get();
        // bill_list is found directly as an AdapterView, while the pull gesture below goes to its
        // wrapper bill_scrollView.
        AdapterView<?> list = mine.findViewById(R.id.bill_list);
        AppDriver.waitFor(() -> AppDriver.texts(list).containsAll(Arrays.asList("到店满100减15", "开业酬宾九折")), 10000);
        // a pull brings the second page (20 a page) under the first
        for (int i = 0; i < 19; i++) {
            // Adds 19 copies of record 1; deepCopy makes them separate objects, so the qrcode
            // later written to record 1 does not change them.
            server.store.add("userDiscounts", "userdiscId", server.store.get("userDiscounts", "userdiscId", 1).deepCopy());
        }
        ((PullToRefreshBase<?>) mine.findViewById(R.id.bill_scrollView)).setRefreshing();
        AppDriver.waitFor(() -> list.getAdapter().getCount() == 3, 10000);
        assertTrue(AppDriver.texts(list).contains("开业酬宾九折"));

        // an expired coupon can't be used
        tapRow(list, "开业酬宾九折");
        Activity expired = AppDriver.next(5000);
        // The expired coupon's screen shows 优惠券已过期 and keeps its use button disabled.
        AppDriver.waitFor(() -> AppDriver.withText(expired.getWindow().getDecorView(), "优惠券已过期") != null, 10000);
        assertFalse(expired.findViewById(R.id.btn_use).isEnabled());

        tapRow(list, "到店满100减15");
        // The unexpired coupon opens CouponDeliveryActivity, which shows its shop's name, address,
        // terms and end date.
        Activity detail = AppDriver.next(5000);
        assertEquals(CouponDeliveryActivity.class, detail.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(detail.getWindow().getDecorView()).contains("北京鲜果小铺商贸有限公司"), 10000);
        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList(
                "北京市朝阳区建国路88号", "单笔消费满100元减15元", "不与其他优惠同享", "2030-12-31")));
        // the shop's place on the map
        detail.findViewById(R.id.btn_address).performClick();
        // The address button opens the map screen, which shows the same address and the shop's
        // coordinates.
        Activity map = AppDriver.next(5000);
        assertEquals(GaoDeMapActivity.class, map.getClass());
        assertTrue(AppDriver.texts(map.getWindow().getDecorView()).containsAll(Arrays.asList(
                "位置", "北京市朝阳区建国路88号", "纬度：39.908700　经度：116.460500")));
        detail.findViewById(R.id.btn_use).performClick();
        // The use button opens CouponUseActivity, which asks the server for a QR code.
        Activity use = AppDriver.next(5000);
        assertEquals(CouponUseActivity.class, use.getClass());
        assertTrue(AppDriver.texts(use.getWindow().getDecorView()).contains("北京鲜果小铺商贸有限公司"));
        ImageView qr = use.findViewById(R.id.qr_code_two);
        // The code request shows up as a qrcode property on record 1 in the store; settle then
        // lets the screen draw the image.
        AppDriver.waitFor(() -> server.store.get("userDiscounts", "userdiscId", 1).has("qrcode"), 10000);
        AppDriver.settle();
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // the QR image of the code, as wide as the code's view
        assertEquals(qr.getLayoutParams().width, shown.getWidth());
        // The code is read from the store so that the renewal below can be checked against it.
        String code = server.store.get("userDiscounts", "userdiscId", 1).get("qrcode").getAsString();
        assertTrue(code.startsWith("TICKET_TK00000001_"));

        // after 240 seconds a new code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        // Advancing the main looper 240 seconds triggers the renewal; the 二维码已更新 toast marks it
        // done.
        AppDriver.waitFor(() -> "二维码已更新".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The renewal changes both the server's code and the Bitmap object shown, so the image is
        // drawn anew and not reused.
        assertNotEquals(code, server.store.get("userDiscounts", "userdiscId", 1).get("qrcode").getAsString());
        assertNotSame(shown, ((BitmapDrawable) qr.getDrawable()).getBitmap());

        // a renewal that the server refuses leaves the bar run out
        server.store.get("userDiscounts", "userdiscId", 1).addProperty("qrcode", "TICKET_TK00000001_elsewhere");
        // Writing a different qrcode into record 1 makes the server's code differ from the one the
        // screen holds; another 240 seconds on, the renewal is expected to end in the 二维码无效 toast
        // and an empty progress bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        AppDriver.toast("二维码无效");
        assertEquals(0, ((ProgressBar) use.findViewById(R.id.progressbar)).getProgress());
    }

    @Test
    public void myGiftCouponsByState() throws Exception {
        AppDriver.login("13800000001");
        Activity gifts = Robolectric.buildActivity(MyGiftCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyGiftCouponActivity.class)).setup().get();
        ViewPager pager = gifts.findViewById(R.id.gift_coupon_viewpager);
        // Page 0 of the pager lists these two gift coupons with their amount before the other
        // pages are visited.
        AppDriver.waitFor(() -> AppDriver.texts(pager).containsAll(Arrays.asList("鲜果礼品券", "粮油礼品券", "\uffe520.00")), 10000);
        AppDriver.settle();
        // Each page shows one state: page 1 shows a different coupon and not page 0's.
        pager.setCurrentItem(1);
        AppDriver.waitFor(() -> AppDriver.texts(page(pager, 1)).contains("年货礼品券"), 10000);
        assertFalse(AppDriver.texts(page(pager, 1)).contains("鲜果礼品券"));
        pager.setCurrentItem(2);
        AppDriver.waitFor(() -> AppDriver.texts(page(pager, 2)).contains("端午礼品券"), 10000);
        AppDriver.settle();
    }

    @Test
    public void aGiftCouponForTheGoodsIsChosenAndReturned() throws Exception {
        AppDriver.login("13800000001");
        // The goodsIds extra names goods 1 and 2; which gift coupons are usable depends on these
        // goods.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCouponManagerActivity.class)
                .putIntegerArrayListExtra("goodsIds", new ArrayList<>(Arrays.asList(1, 2)));
        Activity choose = Robolectric.buildActivity(GiftCouponManagerActivity.class, intent).setup().get();
        ViewPager pager = choose.findViewById(R.id.gift_coupon_viewpager);
        // Page 0 lists the usable coupon and page 1 the one for other goods; both pages are waited
        // for because they load separately.
        AppDriver.waitFor(() -> AppDriver.texts(page(pager, 0)).contains("鲜果礼品券")
                && AppDriver.texts(page(pager, 1)).contains("粮油礼品券"), 10000);
        assertFalse(AppDriver.texts(page(pager, 0)).contains("粮油礼品券"));

        // one for other goods can't be chosen
        pager.setCurrentItem(1);
        AdapterView<?> other = listIn(page(pager, 1));
        tapRow(other, "粮油礼品券");
        // Tapping the coupon for other goods selects nothing and only raises this toast.
        assertEquals("此类礼品劵不可用", ShadowToast.getTextOfLatestToast());

        pager.setCurrentItem(0);
        AdapterView<?> fit = listIn(page(pager, 0));
        tapRow(fit, "鲜果礼品券");
        // checkBoxIn searches the row by type because the adapter changes the check box's id, so
        // findViewById can't be used.
        AppDriver.waitFor(() -> checkBoxIn(row(fit, "鲜果礼品券")).isChecked(), 5000);
        // Committing finishes the screen with RESULT_OK and returns the chosen coupon's giftcode
        // and giftfund (20.0) in the result intent.
        page(pager, 0).findViewById(R.id.gift_commit_btn).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("GC20240001", shadowOf(choose).getResultIntent().getStringExtra("giftcode"));
        assertEquals(20.0, shadowOf(choose).getResultIntent().getDoubleExtra("giftfund", 0), 0.001);
    }

    /** Taps a row's 领取 button and waits for the toast. */
    private static void claim(AdapterView<?> list, String name, String toast) throws Exception {
        // Clears earlier toasts so that an identical toast from a previous claim can't satisfy the
        // wait below.
        ShadowToast.reset();
        // iv_receive is the claim button inside the row, not the row itself, so the row's item
        // click is not used.
        row(list, name).findViewById(R.id.iv_receive).performClick();
        AppDriver.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The coupon names that a list shows, in order. */
    private static List<String> names(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        // Only the children the list currently holds are read, so rows outside the visible area
        // are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.showName);
            // Rows without a showName view, such as a header or footer, are skipped.
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** The view of the pager's fragment at position. */
    private static View page(ViewPager pager, int position) {
        // instantiateItem is used to reach the fragment at position; its getView is the page's
        // root view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The row's check box, whose id the adapter changes to the row's position. */
    private static CheckBox checkBoxIn(View view) {
        // Depth-first search that returns the first CheckBox met, the view itself if it is one, or
        // null when the subtree has none.
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        // The instanceof test in the condition ends the loop at once for a leaf view that is not a
        // CheckBox.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CheckBox found = checkBoxIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AdapterView<?> listIn(View page) {
        // pulllistview is the pull-to-refresh wrapper inside each pager page; the list it wraps is
        // returned.
        return (AdapterView<?>) ((PullToRefreshBase<?>) page.findViewById(R.id.pulllistview)).getRefreshableView();
    }

    static AdapterView<?> listIn(Activity screen, int id) {
        // The id must name a PullToRefreshBase on the screen, otherwise the cast fails.
        return (AdapterView<?>) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView();
    }

    /** Taps the row of a list that shows text, as a user would. */
    static void tapRow(AdapterView<?> list, String text) {
        View row = row(list, text);
        // The position comes from the row view itself, so it stays correct however far the list is
        // scrolled.
        int position = list.getPositionForView(row);
        // Passes the adapter's id for that position, so the list's OnItemClickListener gets the
        // same arguments as for a real tap.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
