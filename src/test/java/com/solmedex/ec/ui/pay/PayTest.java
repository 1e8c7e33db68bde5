/*
 * Drives the app's payment screens under Robolectric against a Standin server that is started
 * fresh before each test, then checks the server's store (orders, trades, accounts, bills) for
 * what each payment changed. Each test opens a screen, picks a way to pay with choose, taps pay
 * with payTap and answers any password panel with password. The outcome is read from the latest
 * toast and from the activity that AppDriver.next returns. Tests that change a static switch, such
 * as Constants.isDebug or a payment SDK's test answer, set it back in finally so that later tests
 * start from the same state.
 */
package com.solmedex.ec.ui.pay;

import static com.solmedex.ec.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.allinpay.utils.AllinPayHelper;
import com.app.library.zxing.android.CaptureActivity;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.ui.acct.OrderPayPageActivity;
import com.solmedex.ec.ui.market.HomeReceivableActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.ui.v2.promotion.PromotionActivity;
import com.solmedex.ec.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;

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
 * Paying an order by balance (with the security password) and through the WeChat,
 * Allinpay and Alipay stand-ins, paying a merchant by his receivable QR, and the old pay page with
 * a bank card and its SMS code, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Two order numbers from the server's seed: the tests open UNPAID with a total of 29.9 and
     * UNPAID_TOO with 59.0, and both start with tradeState "0".
     */
    private static final String UNPAID = "EC202405010001", UNPAID_TOO = "EC202405020001";

    private Standin server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server and store, so changes such as a lowered balance do not
        // carry over to the next test.
        server = AppDriver.start();
        // the buyer's security password, as the account's settings set it
        server.store.get("users", "userId", 1).addProperty("securityPassword", "246810");
        // Every test starts logged in as the buyer, user 1, whose account and security password
        // the tests below read and change.
        AppDriver.login("13800000001");
    }

    @Test
    public void paysByBalanceWithTheSecurityPassword() throws Exception {
        // the balance is offered in the debug build only
        Constants.isDebug = true;
        // Constants.isDebug is static and shared by all tests, so the finally block must clear it
        // even when an assertion fails.
        try {
            Activity pay = payScreen(UNPAID_TOO, 59.0);
            assertTrue(AppDriver.texts(pay.getWindow().getDecorView()).containsAll(
                    Arrays.asList("订单总额：￥59.00", "余额", "￥500.00", "支付宝")));
            // A tap before any way is chosen must be refused with a toast.
            payTap(pay);
            assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
            choose(pay, "余额");
            payTap(pay);
            // A wrong password leaves the order unpaid, and the next payTap opens the panel again
            // for the right one.
            password("111111");
            toast("安全密码错误");
            payTap(pay);
            password("246810");
            toast("支付成功！");
            assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
            assertEquals("1", order(UNPAID_TOO).get("tradeState").getAsString());
            // 500.00 shown before payment minus the 59.00 total leaves 441.0.
            assertEquals(441.0, balance(), 0.001);
            // the purchase in the bills, besides the seeded one
            assertEquals(2, server.store.query("bills", b -> Store.is(b, "userId", 1) && Store.is(b, "name", "购买商品")).size());

            // too low a balance for the other order
            server.store.get("accts", "userId", 1).addProperty("generalfund", 10.0);
            // With the balance set to 10.0, the 29.9 order cannot be paid from it, so it stays at
            // tradeState "0".
            Activity other = payScreen(UNPAID, 29.9);
            choose(other, "余额");
            payTap(other);
            assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
            assertEquals("0", order(UNPAID).get("tradeState").getAsString());
        } finally {
            Constants.isDebug = false;
        }
    }

    @Test
    public void paysByWeChatOnceTheStandInSaysPaid() throws Exception {
        // The WeChat SDK's test answer defaults to a user cancel here (the finally block sets it
        // back to that), so the first attempt ends with the cancelled toast.
        Activity pay = payScreen(UNPAID, 29.9);
        choose(pay, "微信支付");
        payTap(pay);
        assertEquals(WXPayEntryActivity.class, AppDriver.next(5000).getClass());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        AppDriver.settle();
        // settle lets any pending answer arrive before checking that the cancelled attempt paid
        // nothing.
        assertEquals("0", order(UNPAID).get("tradeState").getAsString());
        // another app's broadcast of a paid answer is not WeChat's
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ec.wechat").putExtra("result", "1"));
        AppDriver.settle();
        assertEquals("0", order(UNPAID).get("tradeState").getAsString());
        try {
            // From here the WeChat entry screen answers ERR_OK, so the second tap goes through
            // WXPayEntryActivity to SuccessActivity.
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_OK, null);
            payTap(pay);
            assertEquals(WXPayEntryActivity.class, AppDriver.next(5000).getClass());
            assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
            // The paid state reaches the order after the screens change, so the test polls for it
            // for up to ten seconds.
            AppDriver.waitFor(() -> "1".equals(order(UNPAID).get("tradeState").getAsString()), 10000);
            AppDriver.settle();
            // the trade that was cancelled stays unpaid
            assertEquals("0", server.store.get("trades", "id", 1).get("state").getAsString());
            // Each attempt made its own trade: trade 1 for the cancelled one and trade 2 for the
            // one that was paid.
            assertEquals("1", server.store.get("trades", "id", 2).get("state").getAsString());
        } finally {
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        }
    }

    @Test
    public void paysByAllinpayOnceTheStandInSaysPaid() throws Exception {
        Activity pay = payScreen(UNPAID, 29.9);
        choose(pay, "通联支付");
        payTap(pay);
        // Without the paid flag the Allinpay helper's attempt ends in the failure toast and the
        // order stays unpaid.
        toast("支付失败！");
        AppDriver.settle();
        assertEquals("0", order(UNPAID).get("tradeState").getAsString());
        try {
            AllinPayHelper.setPaidForTests(true);
            payTap(pay);
            toast("支付成功！");
            assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
            AppDriver.waitFor(() -> "1".equals(order(UNPAID).get("tradeState").getAsString()), 10000);
        } finally {
            AllinPayHelper.setPaidForTests(false);
        }
    }

    @Test
    public void paysByAlipayOnceTheStandInSaysPaid() throws Exception {
        Activity pay = payScreen(UNPAID, 29.9);
        choose(pay, "支付宝");
        // With the PayTask answer the tests start from, the tap ends in the cancelled toast; with
        // "9000" it ends in success, and the finally block sets it back to "6001".
        payTap(pay);
        toast("支付取消");
        assertEquals("0", order(UNPAID).get("tradeState").getAsString());
        try {
            PayTask.answerForTests("9000");
            payTap(pay);
            toast("支付成功");
            assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
            AppDriver.waitFor(() -> "1".equals(order(UNPAID).get("tradeState").getAsString()), 10000);
        } finally {
            PayTask.answerForTests("6001");
        }
    }

    @Test
    public void paysAMerchantByHisReceivableQr() throws Exception {
        // the merchant's receivable code of ￥30
        AppDriver.login("13800000002");
        // The merchant, user 2, enters 30 on the receivable screen; the next screen reports the
        // code as made, and the new unused code is found in the store by state "0".
        Activity amount = Robolectric.buildActivity(HomeReceivableActivity.class).setup().get();
        ((EditText) amount.findViewById(R.id.input_money_ed)).setText("30");
        amount.findViewById(R.id.next_button).performClick();
        AppDriver.next(5000);
        toast("生成二维码成功");
        JsonObject code = server.store.get("receivableCodes", "state", "0");

        AppDriver.login("13800000001");
        Activity home = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        // Balance is only offered to the buyer with isDebug on; it is cleared in finally before
        // the checks that follow.
        Constants.isDebug = true;
        try {
            scan(home, code.get("qrcode").getAsString());
            Activity pay = AppDriver.next(10000);
            assertEquals(PayTypeSelActivity.class, pay.getClass());
            AppDriver.waitFor(() -> AppDriver.texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("订单总额：￥30.00", "余额")), 10000);
            // Scanning and opening the pay screen must not change the code's state yet.
            assertEquals("0", code.get("state").getAsString());
            choose(pay, "余额");
            payTap(pay);
            password("246810");
            toast("支付成功！");
        } finally {
            Constants.isDebug = false;
        }
        // A scanned payment is recorded under scanPays, keyed by the code's qrcode, not as an
        // order.
        assertEquals("1", server.store.get("scanPays", "qrcode", code.get("qrcode").getAsString()).get("tradeState").getAsString());
        // The buyer's 500 less the 30 paid leaves 470.0.
        assertEquals(470.0, balance(), 0.001);
        // the merchant has the fund, and a bill of it
        assertEquals(2410.5, server.store.get("accts", "userId", 2).get("generalfund").getAsDouble(), 0.001);
        assertEquals(30.0, server.store.get("bills", "name", "扫码收款").get("fund").getAsDouble(), 0.001);
        // the code is used
        scan(home, code.get("qrcode").getAsString());
        toast("二维码已失效");
    }

    @Test
    public void paysOnTheOldPageByBankCardWithTheSmsCode() throws Exception {
        // A copy of card 1 given to user 1 is added, so the old page lists a bank card for the
        // buyer.
        JsonObject card = server.store.get("bankCards", "id", 1).deepCopy();
        card.addProperty("userId", 1);
        server.store.add("bankCards", "id", card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayPageActivity.class)
                .putExtra("orderSn", UNPAID).putExtra("totalPay", 29.9).putExtra("orderSNType", "1").putExtra("useWay", "1");
        Activity pay = Robolectric.buildActivity(OrderPayPageActivity.class, intent).setup().get();
        View page = pay.getWindow().getDecorView();
        // Polls until both the balance and the card's bank name show, since the page loads them
        // from the server.
        AppDriver.waitFor(() -> AppDriver.texts(page).containsAll(Arrays.asList("￥500.00", "中国工商银行")), 10000);
        pay.findViewById(R.id.order_good_pay_get).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        ListView cards = pay.findViewById(R.id.pay_listview);
        // Picks the first row of the list, which this page fills with the buyer's card.
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        pay.findViewById(R.id.order_good_pay_get).performClick();
        password("246810");
        // Once the password is taken, the page asks the server for a pay record; its paySn is the
        // key of the SMS code read further down.
        AppDriver.waitFor(() -> server.store.get("orderPays", "orderSn", UNPAID) != null, 10000);
        assertEquals(29.9, server.store.get("orderPays", "orderSn", UNPAID).get("payFund").getAsDouble(), 0.001);
        AppDriver.settle();
        // The code field appears only after the pay record exists, and tapping pay with it empty
        // is refused.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.code_view).getVisibility());
        pay.findViewById(R.id.order_good_pay_get).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        String paySn = server.store.get("orderPays", "orderSn", UNPAID).get("paySn").getAsString();
        ((EditText) pay.findViewById(R.id.order_pay_bind_codecontent)).setText(
                server.store.get("codes", "key", "pay:" + paySn).get("code").getAsString());
        pay.findViewById(R.id.order_good_pay_get).performClick();
        toast("支付成功！");
        assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
        assertEquals("1", order(UNPAID).get("tradeState").getAsString());
        // Paid by card, so the buyer's balance stays at 500.0.
        assertEquals(500.0, balance(), 0.001);
    }

    /** The payment screen as the order confirmation opens it, once the ways to pay show. */
    private static Activity payScreen(String orderSn, double total) throws Exception {
        // Builds the same extras the order confirmation passes: order number, total, order type
        // "1" and use "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeSelActivity.class)
                .putExtra("orderSn", orderSn).putExtra("totalPay", total).putExtra("orderSNType", "1").putExtra("useWay", "1");
        Activity pay = Robolectric.buildActivity(PayTypeSelActivity.class, intent).setup().get();
        // The ways to pay arrive from the server; "支付宝" being shown marks the list as loaded.
        AppDriver.waitFor(() -> AppDriver.texts(pay.getWindow().getDecorView()).contains("支付宝"), 10000);
        return pay;
    }

    private static void choose(Activity pay, String way) {
        ListView list = pay.findViewById(R.id.pay_listview);
        // withText finds the text view, and the loop climbs to its row, the direct child of the
        // list, because performItemClick needs that row and its position.
        View row = AppDriver.withText(list, way);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static void payTap(Activity pay) throws Exception {
        // settle first so that toasts from earlier work land before the reset; after the reset,
        // the latest toast can only come from this tap.
        AppDriver.settle();
        ShadowToast.reset();
        pay.findViewById(R.id.order_good_pay_get).performClick();
    }

    /** Types the password into the security password panel that the screen shows. */
    private static void password(String digits) {
        // The password panel is a PopupWindow, so it is found through the application's latest
        // popup rather than the activity's views.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) panel.findViewById(R.id.password_input)).setText(digits);
    }

    /** Taps the home's scan button and gives the scanner's answer. */
    private static void scan(Activity home, String code) {
        home.findViewById(R.id.rl_qr).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        // The scan button must start CaptureActivity; its result is then fed back as if the
        // scanner read the code, under CaptureActivity.Code_Content.
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.Code_Content, code));
    }

    private JsonObject order(String orderSn) {
        // Orders are keyed by orderSN; tradeState "1" means paid and "0" unpaid in these tests.
        return server.store.get("orders", "orderSN", orderSn);
    }

    private double balance() {
        // The buyer's balance is the generalfund of user 1's acct record.
        return server.store.get("accts", "userId", 1).get("generalfund").getAsDouble();
    }
}
