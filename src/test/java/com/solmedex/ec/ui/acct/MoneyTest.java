/*
 * Drives the money screens against the server from AppDriver.start() and checks the screens and
 * the store's accounts, bank cards, bills and verification codes. The bill list and one bill
 * detail are seen as user 1. A withdrawal and a card unbinding and binding are done as user 2,
 * passing through chains of picker screens. Each picker finishes with a result, and returnResult
 * passes it back by hand, innermost screen first. Robolectric's main looper is idled by hand after
 * each tap, and timed waits cover the network replies.
 */
package com.solmedex.ec.ui.acct;

import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static com.solmedex.ec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.pullfresh.library.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.acct.AcctFlowResp;
import com.solmedex.ec.ui.user.SuccessActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;
import standin.Store;

/**
 * The bill flow and one bill, cash to a bank card, and the bank cards, against the
 * stand-in's bills, cards, banks and balances.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Replaced before every test, so writes such as balances and cards never carry over.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void accountTabShowsTheBillFlow() throws Exception {
        AppDriver.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        main.findViewById(R.id.rl_trade_history).performClick();
        Activity bills = AppDriver.next(5000);
        assertEquals(MyBillListActivity.class, bills.getClass());

        // Waits for a known bill name, so the whole list has loaded before its texts are read.
        waitText(bills, "充值");
        List<String> texts = AppDriver.texts(bills.getWindow().getDecorView());
        // newest first; money in and out
        assertTrue(texts.indexOf("退款") < texts.indexOf("购买商品"));
        // The list formats amounts with a sign and two decimals, minus for money out and plus for
        // money in.
        assertTrue(texts.contains("￥  -59.00"));
        assertTrue(texts.contains("￥  +200.00"));
        assertTrue(texts.contains("B202405011"));
    }

    @Test
    public void oneBillShowsItsFields() throws Exception {
        AppDriver.login("13800000001");
        // Builds the list item the detail screen expects by hand, renaming store fields to the
        // item's names: sn becomes relationsn and tradedate becomes createDate.
        JsonObject bill = server.store.get("bills", "name", "充值");
        JsonObject extra = new JsonObject();
        extra.add("id", bill.get("id"));
        extra.add("busicode", bill.get("busicode"));
        // currentacctinout "1" makes the screen show 收入 and prefix the amount with +, and
        // relationsnremark "3" labels the serial as 充值流水号.
        extra.addProperty("currentacctinout", "1");
        extra.add("relationsn", bill.get("sn"));
        extra.addProperty("relationsnremark", "3");
        extra.add("fund", bill.get("fund"));
        extra.add("createDate", bill.get("tradedate"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillDeliveryActivity.class)
                .putExtra("data", new Gson().fromJson(extra, AcctFlowResp.FlowItem.class));
        Activity detail = Robolectric.buildActivity(BillDeliveryActivity.class, intent).setup().get();

        assertEquals("2024-05-01 09:30:00", text(detail, R.id.bill_time));
        assertEquals("B202405011", text(detail, R.id.bill_sn));
        // The detail prints the fund with one decimal (+200.0), while the list prints two.
        assertEquals("+200.0", text(detail, R.id.bill_sum));
        assertEquals("充值流水号", text(detail, R.id.sn_name));
        assertEquals("收入", text(detail, R.id.bill_state));
        assertEquals("充值", text(detail, R.id.bill_type));
    }

    @Test
    public void withdrawToANewCardLowersTheBalance() throws Exception {
        AppDriver.login("13800000002");
        Activity pull = Robolectric.buildActivity(PullCashActivity.class).setup().get();
        waitText(pull, "中国工商银行");
        // The screen opens on user 2's bound card and shows its last four digits.
        assertEquals("1234", text(pull, R.id.card_number_end));

        pull.findViewById(R.id.btn_getcash).performClick();
        // Asking for cash with no amount is refused before any password panel appears.
        assertEquals("亲，请输入金额！", ShadowToast.getTextOfLatestToast());

        // another card: the card list, a new card at a bank that pays cash out
        pull.findViewById(R.id.bank_sel).performClick();
        Activity select = AppDriver.next(5000);
        assertEquals(BankCardSelectActivity.class, select.getClass());
        waitText(select, "1234");
        AppDriver.settle();
        select.findViewById(R.id.add_new_bankcard).performClick();
        Activity banks = AppDriver.next(5000);
        assertEquals(BankSelActivity.class, banks.getClass());
        waitText(banks, "中国建设银行");
        // The bank picker reached from withdrawal leaves out a bank that the card binding screen's
        // picker offers.
        assertFalse(AppDriver.texts(banks.getWindow().getDecorView()).contains("招商银行"));
        // Row 0 is the pull-to-refresh header, so position 2 is the second bank.
        tapRow(banks, R.id.bank_list, 2);
        // Results travel back one screen at a time, innermost first: the bank goes to the card
        // list, then the new card to the withdrawal form.
        returnResult(banks, select);
        returnResult(select, pull);
        assertEquals("中国建设银行", text(pull, R.id.bank_name));
        // The card holder's name is filled from the account, not typed.
        assertEquals("李明", text(pull, R.id.order_pay_bind_namecontent));

        type(pull, R.id.cash_card_number_input, "6217000000005678");
        type(pull, R.id.order_pay_bind_phonecontent, "13800000002");
        type(pull, R.id.cash_province_input, "北京市");
        type(pull, R.id.cash_city_input, "北京市");
        type(pull, R.id.cash_branchname_input, "海淀支行");
        // An amount above the balance, so the balance check can be seen below.
        type(pull, R.id.cash_number_input, "99999");

        // a wrong security password, then more than the balance
        pull.findViewById(R.id.btn_getcash).performClick();
        // The password is checked before the balance: with a wrong password the too-large amount
        // is not yet reported.
        typePassword("000000");
        toast("安全密码错误");
        pull.findViewById(R.id.btn_getcash).performClick();
        typePassword("135790");
        toast("可提现余额不足");

        // 100 is within the balance; the store then shows the balance lowered to 2280.5, the new
        // card saved with its branch, and a 提现 bill of 100.
        type(pull, R.id.cash_number_input, "100");
        pull.findViewById(R.id.btn_getcash).performClick();
        typePassword("135790");
        assertEquals(SuccessActivity.class, AppDriver.next(5000).getClass());
        assertEquals(2280.5, server.store.get("accts", "userId", 2).get("generalfund").getAsDouble(), 0.001);
        JsonObject card = server.store.get("bankCards", "bankcardNo", "6217000000005678");
        assertEquals("海淀支行", card.get("branchName").getAsString());
        JsonObject bill = server.store.get("bills", "userId", 2);
        assertEquals("提现", bill.get("name").getAsString());
        assertEquals(100.0, bill.get("fund").getAsDouble(), 0.001);
    }

    @Test
    public void unbindACardAndBindAnotherWithTheSmsCode() throws Exception {
        AppDriver.login("13800000002");
        Activity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        waitText(cards, "中国工商银行");
        // Position 1 is the first card after the header, and tapping it asks to unbind.
        tapRow(cards, R.id.bank_card_refresh_listview, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitText(cards, "亲，您还没有绑定银行卡哦，快点去绑定吧...");
        assertEquals("银行卡解绑成功", ShadowToast.getTextOfLatestToast());
        // No card of user 2 remains in the store.
        assertTrue(server.store.query("bankCards", k -> Store.is(k, "userId", 2)).isEmpty());

        cards.findViewById(R.id.bind_new_bank_card).performClick();
        Activity bind = AppDriver.next(5000);
        assertEquals(OrderBankBindActivity.class, bind.getClass());
        waitText(bind, "李明");
        bind.findViewById(R.id.order_pay_bind_send).performClick();
        // Sending a code is refused before a card number is given.
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());

        bind.findViewById(R.id.choose_bank).performClick();
        Activity banks = AppDriver.next(5000);
        waitText(banks, "招商银行");
        // Position 3 is the third bank after the header.
        tapRow(banks, R.id.bank_list, 3);
        returnResult(banks, bind);
        assertEquals("招商银行", text(bind, R.id.order_pay_bind_bank_name));
        type(bind, R.id.order_pay_bind_numscontent, "6225880000004321");
        type(bind, R.id.order_pay_bind_phonecontent, "13800000002");
        bind.findViewById(R.id.order_pay_bind_send).performClick();
        // The send button turns into a countdown from 60 once the code request succeeds.
        AppDriver.waitFor(() -> "60".equals(text(bind, R.id.order_pay_bind_send)), 5000);

        // the countdown runs out: a new code to the same key
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The codes are read from the store's vcodes before and after the resend; the newest is
        // taken from index 0.
        String first = server.store.query("vcodes", null).get(0).get("vcode").getAsString();
        bind.findViewById(R.id.order_pay_bind_send).performClick();
        AppDriver.waitFor(() -> "60".equals(text(bind, R.id.order_pay_bind_send)), 5000);
        String code = server.store.query("vcodes", null).get(0).get("vcode").getAsString();

        // A code that is sure to be wrong: the first code if the resend changed it, or the current
        // code with an x in front if it did not.
        type(bind, R.id.order_pay_bind_codecontent, code.equals(first) ? "x" + code : first);
        bind.findViewById(R.id.order_pay_bind_btn).performClick();
        toast("验证码错误");
        type(bind, R.id.order_pay_bind_codecontent, code);
        bind.findViewById(R.id.order_pay_bind_btn).performClick();
        // A successful bind finishes the screen.
        AppDriver.waitFor(bind::isFinishing, 5000);
        assertEquals("成功绑定银行卡", ShadowToast.getTextOfLatestToast());
        JsonObject card = server.store.get("bankCards", "bankcardNo", "6225880000004321");
        assertEquals("招商银行", card.get("bankName").getAsString());
        assertEquals(2, card.get("userId").getAsInt());
    }

    /** Lets the screen that finished hand its result to the screen that started it. */
    public static void returnResult(Activity child, Activity parent) throws Exception {
        // Robolectric does not hand results back by itself, so this waits for the child to finish,
        // delivers its result code and intent to the parent's onActivityResult, matched by the
        // intent that started the child, and then runs the main looper so the parent updates its
        // views.
        AppDriver.waitFor(child::isFinishing, 5000);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list (a pull-to-refresh list counts its header as row 0). */
    public static void tapRow(Activity activity, int listId, int position) throws Exception {
        // Accepts either a pull-to-refresh wrapper or a plain ListView.
        View view = activity.findViewById(listId);
        ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
        // Waits until the adapter has more entries than position, so position 2 needs the header
        // plus two rows.
        AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position, 5000);
        // No row view is passed; the click listener gets only the position and id, both set to
        // position.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the digits of the security password into the password panel that is showing. */
    public static void typePassword(String password) throws Exception {
        // The panel shows only after the tap's work has run, so the test waits for it before
        // typing the whole password into its field at once.
        AppDriver.waitFor(() -> popup() != null && popup().isShowing(), 5000);
        ((EditText) popup().getContentView().findViewById(R.id.password_input)).setText(password);
    }

    /**
     * Unlike MerchantTest.popup, this reads the latest popup window from the application's shadow.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Waits up to ten seconds for text anywhere in the activity's window.
     */
    public static void waitText(Activity activity, String text) throws Exception {
        AppDriver.waitFor(() -> AppDriver.texts(activity.getWindow().getDecorView()).contains(text), 10000);
    }
}
