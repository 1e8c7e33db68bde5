/*
 * Drives the app's poverty-relief order screens under Robolectric against the server that
 * AppDriver.start brings up, and checks both what the screens show and what the server's store
 * holds. Every test logs in, builds the screen it needs, and follows each started screen with
 * AppDriver.next, because Robolectric starts no activity on its own. The helpers find a list page
 * by its fragment's "code" argument, read every row of a list through its adapter, pick a way of
 * paying by its row text, and read the newest SMS code from the store. WXAPIFactory.answerForTests
 * sets one answer shared by all tests, so any test that changes it puts the cancel answer back in
 * a finally block.
 */
package com.solmedex.ec.ui.order;

import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static com.solmedex.ec.AppDriver.type;
import static com.solmedex.ec.ui.acct.MoneyTest.returnResult;
import static com.solmedex.ec.ui.acct.MoneyTest.tapRow;
import static com.solmedex.ec.ui.acct.MoneyTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.pay.PayTypePovertyActivity;
import com.solmedex.ec.ui.user.SetPayPasswordActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * The merchant's poverty-relief orders by pay state, paid together (balance with an SMS
 * code, bank card through the payment plug-in, WeChat, Alipay), a new order distributed to
 * households, and a household's own orders and income.
 */
@RunWith(RobolectricTestRunner.class)
public class PovertyTest {

    /**
     * The server from AppDriver.start; its store is read to check what each payment or new order
     * wrote, and its pay object marks gateway trades paid.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        // Runs before every test; the counts of povertyPays records below start from one, so they
        // rely on each start giving a store with no earlier pays.
        server = AppDriver.start();
    }

    @Test
    public void ordersByStateAndTwoPaidFromTheBalance() throws Exception {
        // The login decides whose orders the list asks for; the household test logs in with
        // another account.
        AppDriver.login("13800000002");
        FragmentActivity orders = Robolectric.buildActivity(PovertyOrderActivity.class).setup().get();
        // Code -1 is the all-orders page; page waits until that fragment has a view.
        View all = page(orders, -1);
        // Rows are read through the adapter, so all three households count even when not laid out;
        // the wait covers the load from the server.
        AppDriver.waitFor(() -> orders(all).containsAll(Arrays.asList("张大伯", "李阿婆", "小王")), 10000);
        ((ViewPager) orders.findViewById(R.id.order_slid_viewpager)).setCurrentItem(3);
        // ViewPager only creates pages near the current one, so the pager is moved to item 3
        // first; that item is the page whose code is 2.
        View paid = page(orders, 2);
        AppDriver.waitFor(() -> orders(paid).contains("大米"), 10000);
        // The code-2 page lists the rice order but not the first household's, so the pages filter
        // by pay state instead of repeating all orders.
        assertTrue(!orders(paid).contains("张大伯"));
        ((ViewPager) orders.findViewById(R.id.order_slid_viewpager)).setCurrentItem(0);

        // Back on item 0, paying with no order ticked only toasts and starts no screen.
        all.findViewById(R.id.btn_pay).performClick();
        assertEquals("您还没有选择要支付的订单哟！", ShadowToast.getTextOfLatestToast());
        // The clicks give no row view, only a position and an id equal to it, for rows 1 and 2.
        tapOrder(all, 1);
        tapOrder(all, 2);
        all.findViewById(R.id.btn_pay).performClick();
        // The pay screen opens for both ticked orders; the later store checks show they are
        // PO100001 and PO100002, and the 200.00 header is their sum.
        Activity pay = AppDriver.next(5000);
        assertEquals(PayTypePovertyActivity.class, pay.getClass());
        assertEquals("订单总额：￥200.00", text(pay, R.id.order_good_pay_content));

        // the balance: a code by SMS, none typed, a wrong one refused, then a new code
        choose(pay, "余额");
        // With the balance chosen, the first tap asks the server for an SMS code; the button is
        // enabled again once that is done, and the test waits for it before tapping again.
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        AppDriver.waitFor(() -> pay.findViewById(R.id.order_poverty_pay_get).isEnabled(), 5000);
        // A tap with the code field empty is refused by a toast before any request and leaves the
        // button enabled.
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        toast("请填写验证码");
        assertTrue(pay.findViewById(R.id.order_poverty_pay_get).isEnabled());
        // The "x" prefix makes the code wrong whatever the server sent, so the pay is refused.
        type(pay, R.id.order_pay_bind_codecontent, "x" + smsCode());
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        toast("支付失败！");
        // After the failure, a further tap ends with a second povertyPays record; the wait needs
        // both the record and the enabled button so that smsCode reads the new code.
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        AppDriver.waitFor(() -> pay.findViewById(R.id.order_poverty_pay_get).isEnabled()
                && server.store.query("povertyPays", null).size() == 2, 5000);
        // smsCode takes the last record, so this is the code of the second request.
        type(pay, R.id.order_pay_bind_codecontent, smsCode());
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        toast("支付成功！");
        // On success the app moves to SuccessActivity, and the server marks both orders with
        // payState "2", debits the account and writes a bill.
        assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
        assertEquals("2", server.store.get("povertyOrders", "orderSN", "PO100001").get("payState").getAsString());
        assertEquals("2", server.store.get("povertyOrders", "orderSN", "PO100002").get("payState").getAsString());
        // 2180.5 is the balance the store must hold once the 200.00 is taken; the 0.001 delta
        // absorbs floating error.
        assertEquals(2180.5, server.store.get("accts", "userId", 2).get("generalfund").getAsDouble(), 0.001);
        assertEquals("扶贫订单支付", server.store.get("bills", "userId", 2).get("name").getAsString());
    }

    @Test
    public void bankCardThroughThePaymentPlugin() throws Exception {
        AppDriver.login("13800000002");
        // left unpaid: the plug-in shows the trade waiting, and going back cancels
        Activity pay = payScreen("银行卡支付");
        // The bank card way opens the payment plug-in's trade screen for the 120.00 order.
        Activity trade = AppDriver.next(5000);
        waitText(trade, "120.00元");
        waitText(trade, "确认付款");
        // Finishing the trade screen unpaid and handing its result to the pay screen by hand plays
        // the back path, since Robolectric does not deliver activity results itself.
        trade.finish();
        returnResult(trade, pay);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancelled trade leaves the order at payState "0".
        assertEquals("0", server.store.get("povertyOrders", "orderSN", "PO100001").get("payState").getAsString());

        // paid at the gateway: the plug-in finishes the trade, the app shows success, the order is paid
        Activity again = payScreen("银行卡支付");
        // Each attempt writes one povertyPays record, so the second one holds this attempt's
        // tradeNo.
        AppDriver.waitFor(() -> server.store.query("povertyPays", null).size() == 2, 5000);
        // Marking the trade paid at the gateway is what lets the plug-in show the finished trade.
        server.pay.setPaid(server.store.query("povertyPays", null).get(1).get("tradeNo").getAsString());
        Activity done = AppDriver.next(5000);
        waitText(done, "交易已完成");
        // The plug-in's OK ends the trade screen; its result, passed back as before, gives the
        // success toast and SuccessActivity.
        done.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_ok_btn).performClick();
        returnResult(done, again);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
        // A freshly built order list shows the order settled after a reload.
        FragmentActivity orders = Robolectric.buildActivity(PovertyOrderActivity.class).setup().get();
        AppDriver.waitFor(() -> orders(page(orders, -1)).contains("已结算"), 10000);
        assertEquals("2", server.store.get("povertyOrders", "orderSN", "PO100001").get("payState").getAsString());
    }

    @Test
    public void walletsAnswerUnpaidUntilWeChatPaysAndNoPasswordLeadsToSettingOne() throws Exception {
        AppDriver.login("13800000002");
        // With the shared cancel answer, choosing WeChat still opens a screen, and the toast
        // reports the cancel.
        payScreen("微信支付");
        AppDriver.next(5000);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        // Alipay here only toasts a cancel; the payState check shows nothing was paid.
        payScreen("支付宝");
        toast("支付取消");
        assertEquals("0", server.store.get("povertyOrders", "orderSN", "PO100001").get("payState").getAsString());

        // paid by WeChat: the pay screen finishes as WeChat opens, and is gone before WeChat answers
        WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_OK, null);
        try {
            // The pay screen is built through its controller so the test can take it through
            // pause, stop and destroy once it finishes.
            ActivityController<PayTypePovertyActivity> screen = Robolectric.buildActivity(PayTypePovertyActivity.class, payIntent()).setup();
            choose(screen.get(), "微信支付");
            screen.get().findViewById(R.id.order_poverty_pay_get).performClick();
            // The screen finishes as WeChat opens, so its finishing is what the test waits for.
            AppDriver.waitFor(screen.get()::isFinishing, 10000);
            // Destroying it before WXPayEntryActivity answers checks that success does not need
            // the pay screen alive.
            screen.pause().stop().destroy();
            // WXPayEntryActivity takes the ERR_OK answer and leads on to SuccessActivity.
            assertEquals(WXPayEntryActivity.class, AppDriver.next(5000).getClass());
            assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
        } finally {
            // Puts the cancel answer back even when an assertion fails, since every later test
            // shares it.
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        }
        FragmentActivity orders = Robolectric.buildActivity(PovertyOrderActivity.class).setup().get();
        AppDriver.waitFor(() -> orders(page(orders, -1)).contains("已结算"), 10000);
        assertEquals("2", server.store.get("povertyOrders", "orderSN", "PO100001").get("payState").getAsString());

        // This account has no pay password, so tapping pay leads to SetPayPasswordActivity instead
        // of paying.
        AppDriver.login("13800000001");
        payScreen("支付宝");
        assertEquals(SetPayPasswordActivity.class, AppDriver.next(5000).getClass());
    }

    @Test
    public void newOrderDistributedToTwoHouseholds() throws Exception {
        AppDriver.login("13800000002");
        FragmentActivity orders = Robolectric.buildActivity(PovertyOrderActivity.class).setup().get();
        // The new-order button sits on the all-orders page.
        page(orders, -1).findViewById(R.id.btn_neworder).performClick();
        Activity create = AppDriver.next(5000);
        assertEquals(NewPovertyOrderActivity.class, create.getClass());
        // Next with no goods name is refused by a toast.
        create.findViewById(R.id.btn_next).performClick();
        assertEquals("您还没有输入货品名称哟！", ShadowToast.getTextOfLatestToast());
        type(create, R.id.good_name, "小米");
        // Tapping the type field opens a class picker whose result comes back through
        // returnResult.
        create.findViewById(R.id.good_type).performClick();
        Activity classes = AppDriver.next(5000);
        waitText(classes, "粮油");
        AppDriver.settle(); // the screen asks for the top level twice (created, resumed)
        // Row 2 of the top level opens its sub-classes and row 1 of those picks one; the field
        // then shows both levels joined by ">".
        tapRow(classes, R.id.fare_manager_listview, 2);
        waitText(classes, "大米");
        tapRow(classes, R.id.fare_manager_listview, 1);
        returnResult(classes, create);
        assertEquals("粮油>大米", text(create, R.id.good_type));
        create.findViewById(R.id.btn_next).performClick();

        Activity users = AppDriver.next(5000);
        assertEquals(SelPovertyUserActivity.class, users.getClass());
        waitText(users, "李阿婆");
        // Next with no household picked is refused.
        users.findViewById(R.id.btn_next).performClick();
        assertEquals("您还没有选择分发对象哦！", ShadowToast.getTextOfLatestToast());
        // Rows 2 and 3 pick two households, and each becomes its own order.
        tapRow(users, R.id.user_list, 2);
        tapRow(users, R.id.user_list, 3);
        users.findViewById(R.id.btn_next).performClick();

        Activity part = AppDriver.next(5000);
        assertEquals(PartPovertyOrderActivity.class, part.getClass());
        // The amount follows the typed fields: 10 × 3.5 = 35.00.
        type(part, R.id.good_num, "10");
        type(part, R.id.good_unit, "斤");
        type(part, R.id.good_price, "3.5");
        assertEquals("金额：￥35.00", text(part, R.id.total_fund));
        part.findViewById(R.id.btn_sure).performClick();
        toast("订单分发成功");
        // After the success toast a dialog offers further steps; its negative button closes it and
        // the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.waitFor(part::isFinishing, 5000);

        // The new orders are found by goods name: one per household, the first under the first
        // household's name and each at 35.00.
        List<JsonObject> added = server.store.query("povertyOrders", o -> Store.is(o, "goodsname", "小米"));
        assertEquals(2, added.size());
        assertEquals("张大伯", added.get(0).get("username").getAsString());
        assertEquals(35.0, added.get(1).get("orderfund").getAsDouble(), 0.001);
        FragmentActivity again = Robolectric.buildActivity(PovertyOrderActivity.class).setup().get();
        // A rebuilt order list shows the new goods.
        AppDriver.waitFor(() -> orders(page(again, -1)).contains("小米"), 10000);
    }

    @Test
    public void householdSeesItsOrdersAndIncome() throws Exception {
        AppDriver.login("13800000001");
        // The household's list has the same code -1 page for all its orders.
        FragmentActivity mine = Robolectric.buildActivity(PovertyUserOrderListActivity.class).setup().get();
        View all = page(mine, -1);
        AppDriver.waitFor(() -> orders(all).containsAll(Arrays.asList("大米", "红富士苹果")), 10000);
        // The income 120.00 is looked for among all texts of the page, not only in the rows.
        AppDriver.waitFor(() -> AppDriver.texts(all).contains("￥120.00"), 10000);
        // Goods the household has no order for are not listed.
        assertTrue(!orders(all).contains("土豆"));
    }

    /** The pay screen as the order list opens it for the first order (120.00), with a way of paying chosen and tapped. */
    private Activity payScreen(String way) throws Exception {
        // Builds the pay screen from payIntent, waits for the chosen way's row, ticks it and taps
        // pay; callers go on with AppDriver.next or a toast check.
        Activity pay = Robolectric.buildActivity(PayTypePovertyActivity.class, payIntent()).setup().get();
        choose(pay, way);
        pay.findViewById(R.id.order_poverty_pay_get).performClick();
        return pay;
    }

    /** The pay screen's intent as the order list gives it for the first order (120.00). */
    private static Intent payIntent() {
        // The extras are what the order list passes: the order numbers as a string list and the
        // total as a double.
        return new Intent(RuntimeEnvironment.getApplication(), PayTypePovertyActivity.class)
                .putStringArrayListExtra("ordersns", new ArrayList<>(Arrays.asList("PO100001")))
                .putExtra("totalPay", 120.0);
    }

    /**
     * Waits until the ways are loaded, then ticks every row whose view shows the text, so several
     * matching rows are all ticked in turn.
     */
    private static void choose(Activity pay, String way) throws Exception {
        ListView ways = pay.findViewById(R.id.pay_poverty_listview);
        // rows reads through the adapter, so the wait ends once the data is there, laid out or
        // not.
        AppDriver.waitFor(() -> rows(ways).contains(way), 10000);
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            // getView with a null convert view builds the row afresh just for this check.
            if (AppDriver.withText(ways.getAdapter().getView(i, null, ways), way) != null) {
                ways.performItemClick(null, i, i);
            }
        }
    }

    /**
     * The last povertyPays record is the newest request; with no record yet, get throws.
     */
    private String smsCode() {
        List<JsonObject> pays = server.store.query("povertyPays", null);
        return pays.get(pays.size() - 1).get("vcode").getAsString();
    }

    /** The view of the page of a pay state (-1 all) of an order list screen. */
    private static View page(FragmentActivity activity, int code) throws Exception {
        // A one-element array lets the lambda hand the found view out.
        final View[] found = new View[1];
        AppDriver.waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Fragments without arguments are skipped; if several carry the code, the last one
                // seen wins.
                if (fragment.getArguments() != null && fragment.getArguments().getInt("code") == code) {
                    found[0] = fragment.getView();
                }
            }
            // A fragment can be attached before its view exists, so the wait holds out for a
            // non-null view.
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** The texts of all rows of a list, shown or not. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of an error, so waits on it
        // keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    private static List<String> orders(View page) {
        // The pull-to-refresh widget wraps the real ListView, which getRefreshableView returns.
        return rows(((com.app.pullfresh.library.PullToRefreshListView) page.findViewById(R.id.order_page_listview)).getRefreshableView());
    }

    private static void tapOrder(View page, int position) throws Exception {
        ListView list = ((com.app.pullfresh.library.PullToRefreshListView) page.findViewById(R.id.order_page_listview)).getRefreshableView();
        // The position also serves as the id, as in choose.
        list.performItemClick(null, position, position);
    }
}
