/*
 * Covers three buyer flows against the Standin server: buying one good at once within its purchase
 * limits, checking out two cart lines with freight, a coupon and a change of address, and managing
 * delivery addresses. Robolectric starts no activity by itself. Each next screen is therefore
 * built from the intent the last one started, through AppDriver.next, started or a controller, and
 * results flow back through returnTo. Every step is checked both on screen and in the store's
 * rows, which hold the order, cart, coupon and address state the app changed.
 */
package com.solmedex.ec.ui.acct;

import static com.solmedex.ec.AppDriver.row;
import static com.solmedex.ec.AppDriver.started;
import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.v2.MyCouponListActivity2;
import com.solmedex.ec.ui.acct.v2.UseCouponListActivity;
import com.solmedex.ec.ui.pay.PayTypeSelActivity;
import com.solmedex.ec.ui.v3.cart.CartListActivity;
import com.solmedex.ec.view.TitleTab;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * Buying a good now, confirming an order with its address, freight and coupon,
 * and the delivery addresses, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Set in startServer before every test; addrs and the order checks read its store.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void buysAGoodNowWithinItsPurchaseLimit() throws Exception {
        AppDriver.login("13800000001");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ec://good?1"))).setup();
        Activity good = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("脆甜多汁"), 10000);
        AppDriver.settle();
        good.findViewById(R.id.good_fixed_page_buy).performClick();
        // The spec chooser is a PopupWindow, so it is read as the app's latest popup rather than
        // as an activity.
        View specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText number = specs.findViewById(R.id.order_change_number);
        number.setText("11");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        // 11 is over the per-order limit of 10. The toast is read with no wait, so this refusal
        // comes before any answer from the backend.
        assertEquals("单笔最大限购数量最多不超过：10", ShadowToast.getTextOfLatestToast());
        // with what he bought before (his orders of it that are not closed), 9 more pass the limit of 10
        number.setText("9");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        // This toast only comes after a backend answer, hence the wait; the next line shows that
        // no order screen was started.
        AppDriver.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("该商品每人限购10件，您已购买"), 10000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        number.setText("3");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        Activity pay = AppDriver.next(10000);
        assertEquals(OrderPayActivity.class, pay.getClass());
        View order = pay.findViewById(R.id.order_good_receipt_listview);
        AppDriver.waitFor(() -> AppDriver.texts(order).containsAll(Arrays.asList("红富士苹果 5斤装", "5斤装", "共1件商品")), 10000);
        // ¥89.70 is 3 × ¥29.90, for the quantity of 3 that passes both limits.
        AppDriver.waitFor(() -> "¥89.70".equals(text(pay, R.id.goodsTotal)), 10000);
    }

    @Test
    public void confirmsAnOrderWithAddressFreightAndCouponThenUsed() throws Exception {
        // Both cart lines are put in the store before logging in, so the cart screen loads them.
        AppDriver.addCartLine(2, 21, 4);
        AppDriver.addCartLine(1, 11, 1);
        AppDriver.login("13800000001");
        // both lines of the shop checked out from the cart
        Activity cart = Robolectric.buildActivity(CartListActivity.class).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(cart.getWindow().getDecorView()).contains("海南香蕉 3斤装"), 10000);
        AppDriver.settle();
        cart.findViewById(R.id.cart_chekbox).performClick();
        cart.findViewById(R.id.cart_list_pay).performClick();
        // The controller is kept so the pay screen can be paused and resumed around the address
        // picker.
        ActivityController<OrderPayActivity> screen = Robolectric.buildActivity(OrderPayActivity.class, started(10000)).setup();
        Activity pay = screen.get();
        View shops = pay.findViewById(R.id.order_good_receipt_listview);
        AppDriver.waitFor(() -> AppDriver.texts(shops).containsAll(Arrays.asList("海南香蕉 3斤装", "红富士苹果 5斤装", "共2件商品")), 10000);
        // the default address, the bananas' freight of template 1 to 北京 (8 for the first, 2 each more)
        AppDriver.waitFor(() -> "¥107.10".equals(text(pay, R.id.allTotal)), 10000);
        assertTrue(text(pay, R.id.order_good_pay_address).endsWith("建国路88号"));
        assertEquals("13800000001", text(pay, R.id.order_good_pay_phone));
        assertEquals("¥93.10", text(pay, R.id.goodsTotal));
        // Freight to 北京 for the 4 bananas is 8 + 3 × 2 = ¥14.00, and ¥93.10 of goods plus ¥14.00
        // gives the ¥107.10 total.
        assertEquals("¥14.00", text(pay, R.id.dispatchfundTotal));
        AppDriver.waitFor(() -> AppDriver.texts(shops).contains("运费：¥14.00"), 10000);

        // only the shop's unused coupon whose minimum the order reaches
        pay.findViewById(R.id.rl_use_coupon).performClick();
        Activity coupons = AppDriver.next(5000);
        assertEquals(UseCouponListActivity.class, coupons.getClass());
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) coupons.findViewById(R.id.coupon_listview)).getRefreshableView();
        // The list loads later, so the wait comes before the two negative checks; on an empty list
        // those checks would pass for nothing.
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("鲜果小铺满50减5"), 10000);
        assertFalse(AppDriver.texts(list).contains("春节满60减6"));
        assertFalse(AppDriver.texts(list).contains("粮油便利店满80减8"));
        row(list, "鲜果小铺满50减5").performClick();
        returnTo(pay, coupons);
        assertEquals("使用优惠券抵扣¥5.00", text(pay, R.id.tv_use_coupon));
        // ¥107.10 less the ¥5.00 coupon is ¥102.10.
        assertEquals("¥102.10", text(pay, R.id.allTotal));

        // another address: the freight to 广东 (12 and 4 each more)
        pay.findViewById(R.id.address_sel).performClick();
        // The pay screen is paused while the address list is in front, and it is resumed only
        // after that list's result is delivered, the order a device would follow.
        screen.pause();
        Activity addresses = AppDriver.next(5000);
        AdapterView<?> rows = (AdapterView<?>) ((PullToRefreshBase<?>) addresses.findViewById(R.id.order_pay_address_listview)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(rows).contains("王小二"), 10000);
        View other = row(rows, "王小二");
        rows.performItemClick(other, rows.getPositionForView(other), 0);
        // Lets up to 600 ms of delayed main-thread work run, so the address screen can finish
        // after the tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        returnTo(pay, addresses);
        screen.resume();
        // Freight to 广东 for 4 bananas is 12 + 3 × 4 = ¥24.00, so ¥93.10 + ¥24.00 − ¥5.00 =
        // ¥112.10; the coupon stays applied across the change of address.
        AppDriver.waitFor(() -> "¥112.10".equals(text(pay, R.id.allTotal)), 10000);
        assertEquals("王小二", text(pay, R.id.order_good_pay_receiver));
        AppDriver.waitFor(() -> AppDriver.texts(shops).contains("运费：¥24.00"), 10000);

        // the order's request carries the shop's freight, which the stand-in checks against its own
        AppDriver.settle();
        pay.findViewById(R.id.order_good_receipt_get).performClick();
        Intent payment = started(10000);
        assertEquals(PayTypeSelActivity.class.getName(), payment.getComponent().getClassName());
        // The pay intent carries the total as a double, so it is compared within 0.001.
        assertEquals(112.1, payment.getDoubleExtra("totalPay", 0), 0.001);
        // The order row found by the orderSn extra must hold the same freight, total and receiver
        // that the screen showed.
        JsonObject order = server.store.get("orders", "orderSN", payment.getStringExtra("orderSn"));
        assertEquals("0", order.get("tradeState").getAsString());
        assertEquals(24.0, order.get("dispatchFund").getAsDouble(), 0.001);
        assertEquals(112.1, order.get("ackFund").getAsDouble(), 0.001);
        assertEquals("王小二", order.get("linkManName").getAsString());
        assertEquals(196, server.store.get("goods", "goodsId", 2).getAsJsonArray("standardList").get(0).getAsJsonObject().get("currentsalenum").getAsInt());
        // Placing the order removed both cart lines from the store.
        assertTrue(server.store.query("cartLines", null).isEmpty());
        assertEquals(1, server.store.get("myCoupons", "id", 1).get("usetype").getAsInt());

        // the coupon under 已使用
        Activity mine = Robolectric.buildActivity(MyCouponListActivity2.class).setup().get();
        AdapterView<?> mineList = (AdapterView<?>) ((PullToRefreshBase<?>) mine.findViewById(R.id.coupon_listview)).getRefreshableView();
        AppDriver.settle();
        ((TitleTab) mine.findViewById(R.id.mytab)).getTextView(1).performClick();
        // Tab 1 of the TitleTab, clicked above, is the 已使用 list, where the used coupon must now
        // show.
        AppDriver.waitFor(() -> AppDriver.texts(mineList).contains("鲜果小铺满50减5"), 10000);
    }

    @Test
    public void addsEditsAndDeletesDeliveryAddresses() throws Exception {
        AppDriver.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        // Child 3 of the tab bar, clicked above, is the account tab, and its rl_address row starts
        // the address list.
        main.findViewById(R.id.rl_address).performClick();
        // The address list is built from the intent the account screen queued, taken off
        // Robolectric's queue of started activities.
        ActivityController<OrderPayAdressActivity> listScreen = Robolectric.buildActivity(OrderPayAdressActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity list = listScreen.get();
        AdapterView<?> rows = (AdapterView<?>) ((PullToRefreshBase<?>) list.findViewById(R.id.order_pay_address_listview)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(rows).containsAll(Arrays.asList("小王", "王小二")), 10000);
        assertEquals(View.VISIBLE, row(rows, "小王").findViewById(R.id.isDefault).getVisibility());

        // a new address: the name is needed, the region comes from the pickers; it becomes the default
        list.findViewById(R.id.ll_add_address).performClick();
        // The list is paused while the add screen is in front and resumed after the save, before
        // the wait for the new row.
        listScreen.pause();
        Activity add = AppDriver.next(5000);
        title(add).findViewById(R.id.title_right_textview).performClick();
        // Saving the empty form is refused with a toast before any field is filled.
        assertEquals("填写数据不完整或者不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_name)).setText("老王");
        ((EditText) add.findViewById(R.id.add_address_phone)).setText("13900000003");
        ((EditText) add.findViewById(R.id.add_address_detail_content)).setText("体育西路1号");
        add.findViewById(R.id.set_area).performClick();
        // Each pick returns its picker while the next one opens. The results must then be handed
        // back innermost first, area to city, city to province and province to the add screen, as
        // the back stack unwinds.
        Activity province = pick(R.id.delivery_area_listview, "广东省");
        Activity city = pick(R.id.delivery_province_listview, "广州市");
        Activity area = pick(R.id.delivery_city_listview, "天河区");
        returnTo(city, area);
        returnTo(province, city);
        returnTo(add, province);
        assertEquals("广东省 广州市 天河区", text(add, R.id.add_address_province));
        title(add).findViewById(R.id.title_right_textview).performClick();
        toast("成功添加地址");
        JsonObject added = addrs("老王").get(0);
        // The picked names are stored as numeric codes: 44, 4401 and 440106 for the three levels
        // chosen.
        assertEquals(Arrays.asList(44, 4401, 440106), Arrays.asList(added.get("province").getAsInt(),
                added.get("city").getAsInt(), added.get("area").getAsInt()));
        // The new row carries isdef "0" and the former default carries "1", so "0" marks the
        // default address here, as the comment above says the new one becomes.
        assertEquals("0", added.get("isdef").getAsString());
        assertEquals("1", addrs("小王").get(0).get("isdef").getAsString());
        listScreen.resume();
        AppDriver.waitFor(() -> AppDriver.texts(rows).contains("老王"), 10000);
        assertTrue(AppDriver.texts(row(rows, "老王")).contains("广东省广州市天河区体育西路1号"));

        // 王小二 renamed and made the default
        row(rows, "王小二").findViewById(R.id.order_pay_address_manage_edit).performClick();
        listScreen.pause();
        Activity edit = AppDriver.next(5000);
        ((EditText) edit.findViewById(R.id.add_address_name)).setText("王小三");
        edit.findViewById(R.id.ll_set_default).performClick();
        title(edit).findViewById(R.id.title_right_textview).performClick();
        toast("成功修改地址");
        assertEquals("0", addrs("王小三").get(0).get("isdef").getAsString());
        // added was read before the edit and is expected to show the change, so the test relies on
        // the store handing out the same rows the server later updates.
        assertEquals("1", added.get("isdef").getAsString());
        listScreen.resume();
        AppDriver.waitFor(() -> AppDriver.texts(rows).contains("王小三"), 10000);

        // 小王's address deleted after the confirm dialog
        AppDriver.settle();
        row(rows, "小王").findViewById(R.id.order_pay_address_manage_delete).performClick();
        // The delete tap opens the confirm dialog at once, so the latest dialog is read without
        // waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该地址吗？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        toast("成功删除用户地址");
        assertTrue(addrs("小王").isEmpty());
        AppDriver.waitFor(() -> !AppDriver.texts(rows).contains("小王"), 10000);
    }

    /** Opens the region picker that was started and taps the region name in its list. */
    private static Activity pick(int listId, String name) throws Exception {
        // Takes the picker the last tap started, waits until the region name is listed, then
        // clicks that row at its adapter position, as a user tap would.
        Activity picker = AppDriver.next(5000);
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) picker.findViewById(listId)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.withText(list, name) != null, 10000);
        View row = row(list, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        return picker;
    }

    private static View title(Activity screen) {
        // The title bar of the add and edit screens, which holds the save button
        // title_right_textview.
        return screen.findViewById(R.id.address_add_title);
    }

    /** The buyer's addresses by name. */
    private List<JsonObject> addrs(String name) {
        // Matches userAddrs rows by linkManName through Store.is; an empty list means no such
        // address.
        return server.store.query("userAddrs", a -> Store.is(a, "linkManName", name));
    }

    /** Gives the caller the result that a finished screen set, as the system would. */
    private static void returnTo(Activity caller, Activity finished) throws Exception {
        // The caller must have started the finished screen for a result. Its pending request is
        // taken off the caller's queue and answered with the finished screen's result code and
        // data.
        AppDriver.waitFor(finished::isFinishing, 5000);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
