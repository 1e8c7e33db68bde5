/*
 * Drives the merchant's coupon screens under Robolectric against a local server from
 * AppDriver.start, checking both what the screens show and what the server stored. AppDriver.login
 * is called between steps, so one test can act as the merchant and then the buyer against the same
 * store. Screens are either reached by clicks and fetched with AppDriver.next, or built directly
 * with the extras they read. Asynchronous loads are awaited with AppDriver.waitFor under a 10000
 * ms bound. The helpers wrap choice dialogs, the scanner round trip and pager pages.
 */
package com.solmedex.ec.ui.shop;

import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.library.zxing.android.CaptureActivity;
import com.app.pullfresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.AddCouponActivity;
import com.solmedex.ec.ui.acct.CouponManagerActivity;
import com.solmedex.ec.ui.acct.v2.AddCouponActivity2;
import com.solmedex.ec.ui.acct.v2.ShopCouponListActivity;
import com.solmedex.ec.ui.user.SalerActivity;
import com.solmedex.ec.ui.v2.promotion.PromotionActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * The merchant's coupons: listing and publishing them, the v1 form, redeeming a
 * customer's coupon by its QR and the coupon's use records.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponTest {

    /**
     * Its store is read directly, so each test asserts on the records the app actually sent, not
     * just on the toasts.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void merchantListsHisCouponsAndPublishesOneThatABuyerClaims() throws Exception {
        AppDriver.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        main.findViewById(R.id.rl_seller).performClick();
        // The click starts the seller screen rather than returning it, so it is collected with
        // AppDriver.next under a 5000 ms bound.
        Activity saler = AppDriver.next(5000);
        assertEquals(SalerActivity.class, saler.getClass());
        AdapterView<?> grid = saler.findViewById(R.id.shopgridview);
        View entry = AppDriver.row(grid, "优惠券管理");
        // performItemClick needs the row's adapter position as well as its view, so the position
        // is looked up from the row found by its text.
        grid.performItemClick(entry, grid.getPositionForView(entry), 0);
        Activity manager = AppDriver.next(5000);
        assertEquals(CouponManagerActivity.class, manager.getClass());
        ViewPager pager = manager.findViewById(R.id.coupon_viewpager);
        // Both pages fill in asynchronously, so the wait holds until page 0 shows the first coupon
        // and page 1 shows both others. The assertFalse that follows then proves the coupon on
        // page 1 was not also listed on page 0.
        AppDriver.waitFor(() -> AppDriver.texts(page(pager, 0)).contains("鲜果小铺满50减5")
                && AppDriver.texts(page(pager, 1)).containsAll(Arrays.asList("鲜果小铺满200减30", "春节满60减6")), 10000);
        assertFalse(AppDriver.texts(page(pager, 0)).contains("鲜果小铺满200减30"));

        manager.findViewById(R.id.coupon_manager_publish_btn).performClick();
        Activity add = AppDriver.next(5000);
        assertEquals(AddCouponActivity2.class, add.getClass());
        // Publishing an empty form must be refused before any request is sent, which the
        // name-empty toast shows.
        add.findViewById(R.id.add_coupon_publish_btn).performClick();
        assertEquals("优惠券名称不能为空", ShadowToast.getTextOfLatestToast());
        // Item 0 is checked only by the text it sets; item 1 is then chosen, since the minimum and
        // worth fields typed below belong to that type.
        choose(add, R.id.btn_coupon_type, 0);
        assertEquals("打折", text(add, R.id.text_coupon_type));
        choose(add, R.id.btn_coupon_type, 1);
        type(add, R.id.input_coupon_name, "鲜果小铺满30减3");
        type(add, R.id.input_coupon_detail, "满30元可用");
        type(add, R.id.minCount, "30");
        type(add, R.id.worthCount, "3");
        type(add, R.id.input_coupon_totalnum, "10");
        type(add, R.id.input_coupon_mostusernum, "1");
        add.findViewById(R.id.add_coupon_publish_btn).performClick();
        AppDriver.waitFor(() -> "成功发布优惠券".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(add.isFinishing());
        JsonObject kind = server.store.get("couponConfigs", "name", "鲜果小铺满30减3");
        // The store may hold numbers or strings, so every field is compared as a string. Shop 1,
        // minimum 30, worth 3, stock 10 and per-user limit 1 must match the typed values one for
        // one.
        assertEquals(Arrays.asList("1", "30", "3", "10", "1"), Arrays.asList(kind.get("bussid").getAsString(),
                kind.get("lowmoney").getAsString(), kind.get("offprice").getAsString(),
                kind.get("stocknum").getAsString(), kind.get("lownum").getAsString()));

        // a buyer finds it among the shop's coupons and claims it
        AppDriver.login("13800000001");
        // The buyer's list is opened directly with the shop id and name extras instead of being
        // navigated to.
        Activity shop = Robolectric.buildActivity(ShopCouponListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopCouponListActivity.class).putExtra("shopId", 1).putExtra("shopName", "鲜果小铺")).setup().get();
        // The list sits inside a pull-to-refresh wrapper, so rows are read from its refreshable
        // view.
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) shop.findViewById(R.id.coupon_listview)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("鲜果小铺满30减3"), 10000);
        AppDriver.row(list, "鲜果小铺满30减3").findViewById(R.id.iv_receive).performClick();
        AppDriver.waitFor(() -> "领取优惠券成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // One claim lowers the stock from the 10 published to 9.
        assertEquals(9, server.store.get("couponConfigs", "name", "鲜果小铺满30减3").get("stocknum").getAsInt());
    }

    @Test
    public void oldFormPublishesACouponAndEditsOne() throws Exception {
        AppDriver.login("13800000002");
        Activity add = Robolectric.buildActivity(AddCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCouponActivity.class)).setup().get();
        add.findViewById(R.id.add_coupon_publish_btn).performClick();
        // The old form reports the empty description first, even though the name is empty too.
        assertEquals("优惠券简介不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.input_coupon_name, "周末到店九五折");
        type(add, R.id.input_coupon_detail, "周末到店全场九五折");
        type(add, R.id.input_coupon_precautions, "仅限周末");
        type(add, R.id.input_coupon_totalnum, "30");
        type(add, R.id.input_coupon_mostusernum, "1");
        add.findViewById(R.id.btn_coupon_enddt).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's month is zero-based, so the stored end date shows a month one higher than
        // the one passed here.
        date.updateDate(2031, 5, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date callback runs on the main looper, so it is idled before publishing; otherwise
        // the end date field could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        choose(add, R.id.btn_coupon_type, 1);
        // Item 1 in each dialog becomes discountType 2 and getTicketType 1. The two dialogs map
        // indexes to codes differently, which the assertion below pins.
        choose(add, R.id.btn_coupon_gettype, 1);
        add.findViewById(R.id.add_coupon_publish_btn).performClick();
        AppDriver.waitFor(() -> "成功发布优惠券".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonObject kind = server.store.get("discounts", "discountname", "周末到店九五折");
        assertEquals(Arrays.asList("1", "2031-6-30", "2", "1", "30", "1"), Arrays.asList(kind.get("shopid").getAsString(),
                kind.get("enddt").getAsString(), kind.get("discountType").getAsString(), kind.get("getTicketType").getAsString(),
                kind.get("totalNum").getAsString(), kind.get("mostUserNum").getAsString()));

        // The id extra opens the form in edit mode on seeded coupon 1.
        Activity edit = Robolectric.buildActivity(AddCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddCouponActivity.class).putExtra("id", 1)).setup().get();
        // The fields are filled only after the coupon loads, so the test waits on the name before
        // reading the rest.
        AppDriver.waitFor(() -> "到店满100减15".equals(text(edit, R.id.input_coupon_name)), 10000);
        assertEquals(Arrays.asList("单笔消费满100元减15元", "不与其他优惠同享", "2030-12-31", "代金券", "所有用户领取", "100"),
                Arrays.asList(text(edit, R.id.input_coupon_detail), text(edit, R.id.input_coupon_precautions),
                        text(edit, R.id.text_coupon_enddt), text(edit, R.id.text_coupon_type),
                        text(edit, R.id.text_coupon_gettype), text(edit, R.id.input_coupon_totalnum)));
        type(edit, R.id.input_coupon_name, "到店满100减20");
        edit.findViewById(R.id.add_coupon_publish_btn).performClick();
        AppDriver.waitFor(() -> "成功修改优惠券".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Editing must change record 1 itself rather than add a new one.
        assertEquals("到店满100减20", server.store.get("discounts", "id", 1).get("discountname").getAsString());
    }

    @Test
    public void merchantRedeemsACustomersCouponByItsQrOnceAndSeesTheUse() throws Exception {
        // the customer shows his coupon's code
        AppDriver.login("13800000001");
        // Building the use screen is enough to make the app request the ticket's QR code.
        Robolectric.buildActivity(CouponUseActivity.class, new Intent(RuntimeEnvironment.getApplication(), CouponUseActivity.class)
                .putExtra("id", 1).putExtra("discountNo", "TK00000001").putExtra("shopfullname", "北京鲜果小铺商贸有限公司")).setup();
        JsonObject ticket = server.store.get("userDiscounts", "userdiscId", 1);
        // The wait polls the object fetched once above, so it relies on the store updating that
        // record in place.
        AppDriver.waitFor(() -> ticket.has("qrcode"), 10000);
        AppDriver.settle();

        AppDriver.login("13800000002");
        Activity home = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        // The first scan sets the ticket's state to 2 and adds exactly one use record for its
        // number.
        scan(home, ticket.get("qrcode").getAsString(), "成功使用优惠券");
        assertEquals("2", ticket.get("discountstate").getAsString());
        assertEquals(1, server.store.query("discountUses", u -> Store.is(u, "ticketno", "TK00000001")).size());
        // Scanning the same code again must be refused with the used-or-expired toast.
        scan(home, ticket.get("qrcode").getAsString(), "优惠券已使用或已过期");
        AppDriver.settle();

        // the coupon's use records, newest first (none without a coupon)
        Activity none = Robolectric.buildActivity(CouponUseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponUseListActivity.class)).setup().get();
        assertTrue(ShadowToast.showedToast("没有找到该优惠券的ID"));
        // Without an id extra the list toasts and finishes instead of loading.
        assertTrue(none.isFinishing());
        Activity uses = Robolectric.buildActivity(CouponUseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponUseListActivity.class).putExtra("id", 1)).setup().get();
        View list = uses.findViewById(R.id.bill_list);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("TK00000001"), 10000);
        // The texts at positions 0 and 3 of the flattened list are compared, so changing how many
        // texts a row shows shifts these indexes.
        assertEquals(Arrays.asList("TK00000001", "TK00000003"), Arrays.asList(
                AppDriver.texts(list).get(0), AppDriver.texts(list).get(3)));
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("已使用", "2024-05-20 14:30:00")));
    }

    /** Taps the home's scan button and gives the scanner's answer; waits for the toast. */
    private static void scan(Activity home, String code, String toast) throws Exception {
        // Resetting first stops a toast left over from an earlier scan with the same text from
        // ending the wait.
        ShadowToast.reset();
        home.findViewById(R.id.rl_qr).performClick();
        // The scanner never runs: its intent is checked, then a result carrying the code under
        // Code_Content is delivered straight back to the home screen.
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.Code_Content, code));
        AppDriver.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Taps a row that opens a single-choice dialog and picks an item. */
    private static void choose(Activity screen, int id, int item) {
        screen.findViewById(id).performClick();
        // The latest dialog is the one this click opened, and clickOnItem picks by index.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(item);
    }

    private static View page(ViewPager pager, int position) {
        // ViewPager has no public lookup of a page by position, so the fragment is fetched through
        // the adapter and its root view returned.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
