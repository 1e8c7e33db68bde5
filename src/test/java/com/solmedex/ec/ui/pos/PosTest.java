/*
 * Checks the merchant's POS screens against the backend's seeded POS data, with a fresh backend
 * and a merchant login before each test. The newer list, filter and detail screens and the older
 * inquiry pages are driven by taps. Screens that a tap starts are picked up with AppDriver.next;
 * filter results are passed back with MoneyTest.returnResult, and list rows are tapped with
 * MoneyTest.tapRow. Amounts are checked both as shown text and as the store's posAccts,
 * posMallTrades and posMallFees rows. The card type wheel is turned by synthetic touches in
 * swipeUp.
 */
package com.solmedex.ec.ui.pos;

import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static com.solmedex.ec.AppDriver.type;
import static com.solmedex.ec.ui.acct.MoneyTest.returnResult;
import static com.solmedex.ec.ui.acct.MoneyTest.tapRow;
import static com.solmedex.ec.ui.acct.MoneyTest.typePassword;
import static com.solmedex.ec.ui.acct.MoneyTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.view.wheelpicker.LoopView;

import java.time.Duration;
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
 * A merchant's POS trades (filtered, one in detail), its fee bills, and the old POS pages
 * (trades, filter, detail, cash and paying back a fee) against the stand-in's POS data.
 */
@RunWith(RobolectricTestRunner.class)
public class PosTest {

    /**
     * Replaced before each test; only the cash test reads its store.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
        // Every test runs as the merchant, whose POS account is the posAccts row for userId 2.
        AppDriver.login("13800000002");
    }

    @Test
    public void tradesFilteredByCardTypeAndOneInDetail() throws Exception {
        Activity list = Robolectric.buildActivity(PosListActivity.class).setup().get();
        // Waits for the first load, then reads all texts once and checks the rest on that
        // snapshot.
        waitText(list, "+300.00");
        List<String> texts = AppDriver.texts(list.getWindow().getDecorView());
        // The -120.00 trade must come before the +520.00 one in view order.
        assertTrue(texts.indexOf("-120.00") < texts.indexOf("+520.00"));
        assertTrue(texts.contains("手续费:1.50元"));

        list.findViewById(R.id.title_right_imageview).performClick();
        Activity option = AppDriver.next(5000);
        assertEquals(PosQueryOptionActivity.class, option.getClass());
        option.findViewById(R.id.tv_cardtype).performClick();
        // The card type picker is a popup window, and loopView searches its content for the wheel.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Two rows up from where the wheel opens lands on 贷记卡, as the next assertion checks.
        swipeUp(loopView(picker), 2);
        picker.findViewById(R.id.picker_sure).performClick();
        assertEquals("贷记卡", text(option, R.id.tv_cardtype));
        option.findViewById(R.id.btn_sure).performClick();
        // The filter screen finishes with a result, and returnResult delivers it to the list as
        // the system would.
        returnResult(option, list);

        // Under the card type filter the +300.00 trade drops out and +520.00 stays.
        AppDriver.waitFor(() -> !AppDriver.texts(list.getWindow().getDecorView()).contains("+300.00"), 5000);
        waitText(list, "+520.00");
        // The detail for this row shows the +520.00 trade with its masked card number, device
        // number and a 3.12元 fee.
        tapRow(list, R.id.listview, 2);
        Activity detail = AppDriver.next(5000);
        assertEquals(PosDetailActivity.class, detail.getClass());
        waitText(detail, "+520.00");
        assertEquals("6225****8888", text(detail, R.id.tv_cardno));
        assertEquals("T0002", text(detail, R.id.tv_deviceno));
        assertEquals("3.12元", text(detail, R.id.tv_fundex));
    }

    @Test
    public void feeBillsFromTheTradeList() throws Exception {
        Activity list = Robolectric.buildActivity(PosListActivity.class).setup().get();
        list.findViewById(R.id.btn_fee).performClick();
        Activity fees = AppDriver.next(5000);
        assertEquals(PosFeeListActivity.class, fees.getClass());
        // Waits for a period line, so the snapshot below is taken after the load.
        waitText(fees, "2024.04.01-2024.04.30");
        List<String> texts = AppDriver.texts(fees.getWindow().getDecorView());
        // One bill is paid back (已返还) and one is unsettled (未结算); ￥33.60 is the same amount the
        // old fee page fills in later.
        assertTrue(texts.contains("已返还"));
        assertTrue(texts.contains("￥33.60"));
        assertTrue(texts.contains("未结算"));
    }

    @Test
    public void oldPagesListFilterAndShowTrades() throws Exception {
        Activity inquire = Robolectric.buildActivity(TransactionInquireActivity.class).setup().get();
        // The old inquiry page shows the total and the available fund, ￥1500.00 and ￥1200.00, with
        // trades in the older format such as "+ 300.0/元".
        waitText(inquire, "￥1500.00");
        assertEquals("￥1200.00", text(inquire, R.id.pos_available_fund));
        waitText(inquire, "+ 300.0/元");

        inquire.findViewById(R.id.pos_rl_bar).performClick();
        Activity info = AppDriver.next(5000);
        assertEquals(TransactionInfoActivity.class, info.getClass());
        waitText(info, "-120.0/元");
        info.findViewById(R.id.title_right_imageview).performClick();
        Activity filter = AppDriver.next(5000);
        assertEquals(FilterInquireActivity.class, filter.getClass());
        // Choosing revocation and tapping the query button opens a new result screen.
        filter.findViewById(R.id.filter_type_revocation).performClick();
        filter.findViewById(R.id.inquire_textView).performClick();

        Activity revoked = AppDriver.next(5000);
        waitText(revoked, "撤销");
        // Only revoked trades remain, so no row says 消费.
        assertFalse(AppDriver.texts(revoked.getWindow().getDecorView()).contains("消费"));
        // The row tapped is the -120.0 trade on terminal T0002.
        tapRow(revoked, R.id.info_listView, 1);
        Activity detail = AppDriver.next(5000);
        assertEquals(TransactionDetailActivity.class, detail.getClass());
        assertEquals("-120.0", text(detail, R.id.detail_fund));
        assertEquals("T0002", text(detail, R.id.detail_terminal_num));
    }

    @Test
    public void oldPagesWithdrawAndPayBackAFee() throws Exception {
        Activity inquire = Robolectric.buildActivity(TransactionInquireActivity.class).setup().get();
        inquire.findViewById(R.id.crash_textView).performClick();
        Activity cash = AppDriver.next(5000);
        assertEquals(GetCashActivity.class, cash.getClass());
        // An empty amount is refused with a toast.
        cash.findViewById(R.id.sure_textView).performClick();
        assertEquals("请输入正确的金额！", ShadowToast.getTextOfLatestToast());

        // 2000 exceeds the ￥1200.00 available. The wrong password fails first on its own, and the
        // right one, 135790, then meets 可用余额不足.
        type(cash, R.id.cash_input_et, "2000");
        cash.findViewById(R.id.sure_textView).performClick();
        typePassword("000000");
        toast("支付密码错误");
        cash.findViewById(R.id.sure_textView).performClick();
        typePassword("135790");
        toast("可用余额不足");
        type(cash, R.id.cash_input_et, "200");
        cash.findViewById(R.id.sure_textView).performClick();
        typePassword("135790");
        // 200 passes: the screen finishes, usableBalance goes from 1200 to 1000, and a 提现 trade of
        // 200 appears in posMallTrades.
        AppDriver.waitFor(cash::isFinishing, 5000);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1000.0, server.store.get("posAccts", "userId", 2).get("usableBalance").getAsDouble(), 0.001);
        assertEquals(200.0, server.store.get("posMallTrades", "transType", "提现").get("amount").getAsDouble(), 0.001);

        // The fee page's pay button opens the cash screen, retitled for paying back a fee and
        // prefilled with 33.6.
        inquire.findViewById(R.id.fee_bill_tv).performClick();
        Activity fees = AppDriver.next(5000);
        assertEquals(FeeBillActivity.class, fees.getClass());
        waitText(fees, "待补缴");
        fees.findViewById(R.id.pay_fee_tv).performClick();
        Activity payBack = AppDriver.next(5000);
        assertEquals("补缴手续费金额", text(payBack, R.id.cash_title));
        assertEquals("33.6", text(payBack, R.id.cash_input_et));
        // No password is typed here; tapping sure alone finishes the screen.
        payBack.findViewById(R.id.sure_textView).performClick();
        AppDriver.waitFor(payBack::isFinishing, 5000);
        // The fee row goes to state 2, and 1000 − 33.6 = 966.4 is left.
        assertTrue(Store.is(server.store.get("posMallFees", "id", 1), "state", 2));
        assertEquals(966.4, server.store.get("posAccts", "userId", 2).get("usableBalance").getAsDouble(), 0.001);
    }

    /**
     * A depth-first search that returns the first LoopView under view, or null. The loop condition
     * checks for a ViewGroup before the cast, so a leaf view ends at once.
     */
    private static LoopView loopView(View view) {
        if (view instanceof LoopView) {
            return (LoopView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            LoopView found = loopView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Drags the wheel up by rows items and lets it settle. */
    private static void swipeUp(LoopView wheel, int rows) {
        // One row counts as twice the text_size_twelve dimension, so the drag moves rows × that
        // height upward from y 500 at x 100.
        float row = wheel.getResources().getDimension(R.dimen.text_size_twelve) * 2;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t; the move and the up follow 50 ms apart at the
        // same end point.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 - row * rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 - row * rows, 0));
        // Idling the main looper for 500 ms lets the wheel settle before the picker's sure is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
