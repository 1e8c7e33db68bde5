/*
 * End-to-end Robolectric tests of the payment plug-in. Each test starts the plug-in from a plain
 * activity, drives its screens by view id and visible text, and checks both what the screens show
 * and what the gateway records. AppDriver.start returns a server whose pay side holds trades,
 * bindings and the SMS codes it sends, so tests read codes from it and mark trades paid.
 * AppDriver.next follows each newly started screen. back hands a finished screen's result to the
 * screen that started it. gateway reads the server's state through the plug-in's own signed
 * client.
 */
package com.dorrafen.www.paymentcenter;

import static com.solmedex.ec.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrafen.www.frameworks.http.OpenApiServiceClient;
import com.dorrafen.www.frameworks.libs.imageuploader.ImageUploadView;
import com.dorrafen.www.frameworks.libs.swipemenulistview.SwipeMenuListView;
import com.dorrafen.www.paymentcenter.entities.AnySignParams;
import com.dorrafen.www.paymentcenter.entities.BaseUserParams;
import com.dorrafen.www.paymentcenter.entities.ConfirmSignParams;
import com.dorrafen.www.paymentcenter.entities.QueryCertifyStatusParams;
import com.dorrafen.www.paymentcenter.entities.QueryTradeInfoParams;
import com.dorrafen.www.paymentcenter.ui.activities.payment.CertifyActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.PaymentPasswordActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.PaymentTypeActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.TradeDetailActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.TradeInfoActivity;
import com.dorrafen.www.paymentcenter.ui.activities.payment.UserInfoActivity;
import com.dorrafen.www.paymentcenter.utils.PasswordUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solmedex.ec.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.Standin;

/**
 * The payment plug-in, started as the app's callers start it (startPay, startBindCard) from an
 * activity of the app, against the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * A new server is made for each test by setUp. Its pay side adds trades, gives the code sent
     * to a mobile number and marks a trade paid.
     */
    private Standin server;
    /**
     * Built and resumed by setup(). The plug-in is launched from it, and RESULT_PAY_SUCCESS and
     * RESULT_PAYING are read from the trade screen that it starts.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        // AppDriver.start runs before any activity is built.
        server = AppDriver.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A trade paid with a bound card (another card chosen, pay password and SMS code). */
    @Test
    public void payTradeWithBoundCard() throws Exception {
        // Trade T1 of partner user 1 for 1200.00. Both cards are bound before the plug-in starts,
        // and the first one is the default the trade screen shows.
        server.pay.addTrade("T1", "商城订单", "1200.00", "1");
        bindCard(server, "1", "6222020000000001", "13800000001", "135790");
        bindCard(server, "1", "6217000000000002", "13800000001", "135790");
        YijiPayPlugin.startPay(caller, "T1", 7, "1");
        TradeInfoActivity trade = (TradeInfoActivity) AppDriver.next(5000);
        // Waits until both the trade and the default card ending 0001 have loaded before the
        // screen is read.
        AppDriver.waitFor(() -> texts(trade).contains("中国工商银行储蓄卡(0001)"), 5000);
        assertTrue(texts(trade).containsAll(Arrays.asList("商城订单", "1200.00元")));

        trade.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_tradeDetail_pcbi).performClick();
        Activity detail = AppDriver.next(5000);
        assertTrue(texts(detail).containsAll(Arrays.asList("T1", "商城订单", "王小明")));
        // The detail screen returns nothing the trade needs, so it is finished without calling
        // back.
        detail.finish();

        // the other card is chosen
        trade.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi).performClick();
        Activity type = AppDriver.next(5000);
        tap(type, "中国建设银行储蓄卡(0002)");
        // Until the type screen's result is delivered, the trade screen does not know which card
        // was chosen.
        back(type, trade);
        assertTrue(texts(trade).contains("中国建设银行储蓄卡(0002)"));

        // a wrong password: the gateway's message
        pay(trade, "确认付款");
        Activity password = AppDriver.next(5000);
        assertEquals(PaymentPasswordActivity.class, password.getClass());
        type(password, R.id.paymentcenter_password_activity_password_pge, "111111");
        password.findViewById(R.id.paymentcenter_password_activity_ok_tv).performClick();
        // The password is typed but no code yet, so the screen refuses on its own with the code
        // toast.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(password, R.id.paymentcenter_password_activity_code_cet,
                code(password.findViewById(R.id.paymentcenter_password_activity_code_cdbtn), "13800000001"));
        password.findViewById(R.id.paymentcenter_password_activity_ok_tv).performClick();
        back(password, trade);
        // The gateway's failure text appears on the trade screen, and the button label changes to
        // the retry text checked next.
        AppDriver.waitFor(() -> texts(trade).contains("失败原因：密码校验失败"), 5000);

        // the right one: the deduction waits for the bank's notice, the caller gets "paying"
        pay(trade, "重新付款");
        password = AppDriver.next(5000);
        type(password, R.id.paymentcenter_password_activity_code_cet,
                code(password.findViewById(R.id.paymentcenter_password_activity_code_cdbtn), "13800000001"));
        type(password, R.id.paymentcenter_password_activity_password_pge, "135790");
        password.findViewById(R.id.paymentcenter_password_activity_ok_tv).performClick();
        back(password, trade);
        // The gateway holds the deduction until the bank's notice, so the trade stays in
        // WAIT_DEDUCT_NOTIFY and the screen says it is processing.
        AppDriver.waitFor(() -> texts(trade).contains("交易处理中"), 40000);
        assertEquals("WAIT_DEDUCT_NOTIFY", tradeStatus("T1"));
        pay(trade, "交易处理中");
        // Tapping the button while the trade is processing finishes the trade screen with
        // RESULT_PAYING and a message extra for the caller.
        assertEquals(YijiPayPlugin.RESULT_PAYING, shadowOf(trade).getResultCode());
        assertEquals("支付处理中", shadowOf(trade).getResultIntent().getStringExtra("message"));

        // once the bank's notice is in, the trade reads as paid
        server.pay.setPaid("T1");
        YijiPayPlugin.startPay(caller, "T1", 7, "1");
        Activity again = AppDriver.next(5000);
        AppDriver.waitFor(() -> texts(again).contains("交易已完成"), 5000);
        pay(again, "交易已完成");
        assertEquals(YijiPayPlugin.RESULT_PAY_SUCCESS, shadowOf(again).getResultCode());
    }

    /** The first card bound from the card list, with the user's details and a new pay password. */
    @Test
    public void bindFirstCardAndSetPayPassword() throws Exception {
        // Partner user 1 has no card yet, so binding starts from an empty card list.
        YijiPayPlugin.startBindCard(caller, "1");
        Activity list = AppDriver.next(5000);
        list.findViewById(R.id.paymentcenter_bindcard_mybankcardlist_activity_add_pcbi).performClick();
        Activity cardNo = AppDriver.next(5000);

        cardNo.findViewById(R.id.paymentcenter_bindcard_inputcardno_activity_supportedBankList_tv).performClick();
        Activity banks = AppDriver.next(5000);
        AppDriver.waitFor(() -> texts(banks).contains("中国工商银行"), 5000);
        banks.finish();

        cardNo.findViewById(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn).performClick();
        // An empty card number is refused on the screen. An unsupported number is refused only
        // after the gateway answers, hence the wait below.
        assertEquals("请输入银行卡卡号", ShadowToast.getTextOfLatestToast());
        type(cardNo, R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet, "6011 0000 0000 0001");
        cardNo.findViewById(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn).performClick();
        AppDriver.waitFor(() -> "不支持的银行渠道或卡类型".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(cardNo, R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet, "6222 0200 0000 0001");
        cardNo.findViewById(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn).performClick();
        Activity userInfo = AppDriver.next(5000);
        userInfo.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn).performClick();
        // Next with an empty form stops at the name check first.
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());

        userInfo.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_protocol_tv).performClick();
        Activity agreement = AppDriver.next(5000);
        assertEquals("file:///android_asset/zftpro.htm", shadowOf((WebView) agreement.findViewById(
                R.id.paymentcenter_webview_activity_webview_wv)).getLastLoadedUrl());
        assertTrue(texts(agreement).contains("服务协议"));
        agreement.finish();

        type(userInfo, R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet, "王小明");
        type(userInfo, R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet, "440300199001010016");
        // The notice icon opens a dialog whose 完善信息 button leads to the screen for further holder
        // details.
        userInfo.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_notice_iv).performClick();
        tap(dialog(), "完善信息");
        Activity more = AppDriver.next(5000);
        // gender and birthplace read from the ID number
        assertTrue(texts(more).containsAll(Arrays.asList("男", "广东", "身份证")));
        more.findViewById(R.id.paymentcenter_ok_btn).performClick();
        // A validity period is required. Checking the long-term box is enough to pass.
        assertEquals("请选择证件期限", ShadowToast.getTextOfLatestToast());
        ((CheckBox) more.findViewById(R.id.paymentcenter_bindcard_inputuserinfo_activity_certValidDateLong_cb)).setChecked(true);
        more.findViewById(R.id.paymentcenter_ok_btn).performClick();
        back(more, userInfo);
        type(userInfo, R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet, "13800000001");
        userInfo.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn).performClick();
        Activity mobile = AppDriver.next(5000);
        // The mobile screen has had a code sent when it opened. Advancing the main looper 61 s
        // lets the button's countdown end, so code() can tap it and see a new countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_code_cet, code(mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_code_btn), "13800000001"));
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password_pge, "135790");
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password1_pge, "135791");
        mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn).performClick();
        // The two new passwords differ, so the confirm is refused before any gateway call.
        assertEquals("请输入相同的支付密码", ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password1_pge, "135790");
        mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn).performClick();
        Activity result = AppDriver.next(5000);
        // A first binding also opens the payment account, as the message says.
        assertTrue(texts(result).contains("您的银行卡 中国工商银行(0001)储蓄卡 已绑定成功，同时已为您开通支付账户。"));
        result.findViewById(R.id.paymentcenter_ok_btn).performClick();
        back(result, mobile);
        back(mobile, userInfo);
        back(userInfo, cardNo);
        // Once the results are handed back down the chain, the plug-in opens the card list, where
        // the new card is marked default.
        Activity cards = AppDriver.next(5000);
        AppDriver.waitFor(() -> texts(cards).containsAll(Arrays.asList("中国工商银行", "0001   储蓄卡", "默认")), 5000);
        JsonObject user = gateway("mpayPFQueryBindCards", user1());
        assertEquals("王小明", user.get("realName").getAsString());
        // The gateway now holds the name typed in the form and the password flag set by the
        // binding.
        assertEquals("1", user.get("pwdFlag").getAsString());
    }

    /** The bound cards listed, another one made the default, one unbound. */
    @Test
    public void manageBoundCards() throws Exception {
        bindCard(server, "1", "6222020000000001", "13800000001", "135790");
        // The second binding's pact number is kept to check the default switch and the unbinding
        // against.
        String second = bindCard(server, "1", "6217000000000002", "13800000001", "135790");
        YijiPayPlugin.startBindCard(caller, "1");
        Activity list = AppDriver.next(5000);
        AppDriver.waitFor(() -> texts(list).contains("中国建设银行"), 5000);
        assertTrue(texts(list).containsAll(Arrays.asList("中国工商银行", "0001   储蓄卡", "默认", "0002   储蓄卡")));

        // the second card becomes the default
        ListView cards = find(root(list), SwipeMenuListView.class);
        // List position 2 is the second card's row in this list.
        cards.performItemClick(cards, 2, 2);
        assertTrue(AppDriver.texts(dialog()).contains("是否切换默认银行卡？"));
        tap(dialog(), "是");
        // First waits for the gateway to record the switch, then for the reloaded list to show 默认
        // right after the second card's text.
        AppDriver.waitFor(() -> second.equals(gateway("mpayPFQueryBindCards", user1()).get("defaultPactNo").getAsString()), 5000);
        AppDriver.waitFor(() -> texts(list).indexOf("0002   储蓄卡") + 1 == texts(list).indexOf("默认"), 5000);

        // the first one is unbound
        tap(list, "解绑");
        // withText finds the first 解绑 in the tree, which belongs to the first card's row, and the
        // list reloads without that card.
        AppDriver.waitFor(() -> !texts(list).contains("中国工商银行"), 5000);
        // Only the second binding is left at the gateway.
        JsonArray left = gateway("mpayPFQueryBindCards", user1()).getAsJsonArray("cardList");
        assertEquals(1, left.size());
        assertEquals(second, left.get(0).getAsJsonObject().get("pactNo").getAsString());
    }

    /** The pay password verified before a second card is added from the payment type screen. */
    @Test
    public void verifyPasswordThenAddCard() throws Exception {
        // T2 with the first card bound. Adding a card from the payment type screen asks for the
        // pay password first.
        TradeInfoActivity trade = openTrade("T2", "80.00");
        trade.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi).performClick();
        Activity type = AppDriver.next(5000);
        type.findViewById(R.id.paymentcenter_payment_type_activity_addCard_pcbi).performClick();
        Activity password = AppDriver.next(5000);
        password.findViewById(R.id.paymentcenter_next_btn).performClick();
        // An empty password is refused on the screen. A wrong one is refused only after the
        // gateway answers, hence the wait.
        assertEquals("请输入正确的支付密码", ShadowToast.getTextOfLatestToast());
        type(password, R.id.paymentcenter_bindcard_validpassword_activity_password_pge, "111111");
        password.findViewById(R.id.paymentcenter_next_btn).performClick();
        AppDriver.waitFor(() -> "密码校验失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(password, R.id.paymentcenter_bindcard_validpassword_activity_password_pge, "135790");
        password.findViewById(R.id.paymentcenter_next_btn).performClick();
        Activity cardNo = AppDriver.next(5000);

        type(cardNo, R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet, "6222 0200 0000 0001");
        cardNo.findViewById(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn).performClick();
        // A card that is already bound is refused by the gateway with its own message.
        AppDriver.waitFor(() -> "已绑过卡".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(cardNo, R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet, "6217 0000 0000 0002");
        cardNo.findViewById(R.id.paymentcenter_bindcard_inputcardno_activity_next_btn).performClick();
        Activity userInfo = AppDriver.next(5000);
        // a certified user: the name is shown, the other details are changed on their own screen
        assertTrue(texts(userInfo).containsAll(Arrays.asList("中国建设银行   储蓄卡(尾号  0002)", "王小明", "13800000001")));
        // The user is certified, so the name and mobile come from the first binding, and the other
        // details are edited on a separate screen.
        userInfo.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_notice1_iv).performClick();
        tap(dialog(), "完善信息");
        Activity change = AppDriver.next(5000);
        type(change, R.id.paymentcenter_bindcard_changeuserinfo_activity_address_cet, "广东深圳");
        change.findViewById(R.id.paymentcenter_ok_btn).performClick();
        // The address is saved through the gateway straight away, which reading the user info back
        // confirms.
        AppDriver.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("广东深圳", gateway("mpayPFQueryUserInfo", user1()).get("address").getAsString());
        userInfo.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn).performClick();
        Activity mobile = AppDriver.next(5000);
        // no pay password asked for a second card
        assertEquals(View.GONE, mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_passwordContainer_ll).getVisibility());
        // The button is not tapped; the code already recorded for the number is typed as it is.
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_code_cet, server.pay.codeSentTo("13800000001"));
        mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn).performClick();
        Activity result = AppDriver.next(5000);
        assertTrue(texts(result).contains("您的银行卡 中国建设银行(0002)储蓄卡 已绑定成功。"));
        result.findViewById(R.id.paymentcenter_ok_btn).performClick();
        // Results are handed back screen by screen down to the trade screen, which then shows the
        // new default card.
        back(result, mobile);
        back(mobile, userInfo);
        back(userInfo, cardNo);
        back(cardNo, password);
        back(password, type);
        back(type, trade);
        // the new card is the default now and is the one to pay with
        AppDriver.waitFor(() -> texts(trade).contains("中国建设银行储蓄卡(0002)"), 5000);
        JsonObject cards = gateway("mpayPFQueryBindCards", user1());
        assertEquals(2, cards.getAsJsonArray("cardList").size());
        // The binding made through the screens is now the default at the gateway.
        assertEquals("PACT2", cards.get("defaultPactNo").getAsString());
    }

    /** A forgotten pay password reset through a bound card; the new one pays. */
    @Test
    public void resetForgottenPayPassword() throws Exception {
        TradeInfoActivity trade = openTrade("T3", "80.00");
        pay(trade, "确认付款");
        Activity password = AppDriver.next(5000);
        // The forget link finishes the password screen, so its result is delivered before the
        // forget screen is read.
        password.findViewById(R.id.paymentcenter_password_activity_forget_tv).performClick();
        back(password, trade);
        Activity forget = AppDriver.next(5000);
        AppDriver.waitFor(() -> texts(forget).contains("中国工商银行(尾号0001)"), 5000);
        ListView cards = find(root(forget), ListView.class);
        // Position 1 is the row of the only bound card.
        cards.performItemClick(cards, 1, 1);
        Activity identity = AppDriver.next(5000);
        assertTrue(texts(identity).contains("中国工商银行   储蓄卡(尾号  0001)"));
        identity.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn).performClick();
        assertEquals("请输入正确的姓名", ShadowToast.getTextOfLatestToast());
        type(identity, R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet, "王小明");
        type(identity, R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet, "440300199001010016");
        // A mobile number other than the bound one gets the gateway's no-match message.
        type(identity, R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet, "13800000009");
        identity.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn).performClick();
        AppDriver.waitFor(() -> "没有匹配的绑卡信息".equals(ShadowToast.getTextOfLatestToast()), 5000);
        type(identity, R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet, "13800000001");
        identity.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn).performClick();
        Activity mobile = AppDriver.next(5000);
        // The notice masks the number, showing only its first four and last four digits.
        assertTrue(texts(mobile).contains("验证码已发送至手机 1380***0001"));
        // As in the first binding, the countdown is run out so code() can request a code itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_code_cet,
                code(mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_code_btn), "13800000001"));
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password_pge, "246800");
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password1_pge, "246800");
        mobile.findViewById(R.id.paymentcenter_bindcard_validmobile_activity_ok_btn).performClick();
        Activity result = AppDriver.next(5000);
        assertTrue(texts(result).contains("支付密码重置成功"));
        // The result screen starts the trade screen again instead of only finishing.
        result.findViewById(R.id.paymentcenter_ok_btn).performClick();
        // back to the trade, which was on top before
        assertEquals(TradeInfoActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        // the old password is refused, the new one pays (the button still says what it said when the password was asked)
        pay(trade, "等待支付");
        password = AppDriver.next(5000);
        type(password, R.id.paymentcenter_password_activity_password_pge, "135790");
        password.findViewById(R.id.paymentcenter_password_activity_ok_tv).performClick();
        back(password, trade);
        AppDriver.waitFor(() -> texts(trade).contains("失败原因：密码校验失败"), 5000);
        pay(trade, "重新付款");
        password = AppDriver.next(5000);
        type(password, R.id.paymentcenter_password_activity_password_pge, "246800");
        password.findViewById(R.id.paymentcenter_password_activity_ok_tv).performClick();
        back(password, trade);
        AppDriver.waitFor(() -> "WAIT_DEDUCT_NOTIFY".equals(tradeStatus("T3")), 5000);
        server.pay.setPaid("T3");
        // This time the trade screen finishes on its own, without a tap, once the trade is marked
        // paid.
        AppDriver.waitFor(trade::isFinishing, 20000);
        assertEquals(YijiPayPlugin.RESULT_PAY_SUCCESS, shadowOf(trade).getResultCode());
    }

    /** A payment above the quota for uncertified users leads to the real-name certification. */
    @Test
    public void certifyWhenQuotaIsExceeded() throws Exception {
        // 6000.00 is above what the gateway lets this uncertified user pay, so paying brings up
        // the quota dialog.
        TradeInfoActivity trade = openTrade("T4", "6000.00");
        pay(trade, "确认付款");
        // getLatestDialog is checked first because dialog() fails before any dialog has been
        // shown.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppDriver.texts(dialog()).contains(
                "您的支付限额已超过，请上传您的身份信息，审核通过即可完成支付。"), 5000);
        tap(dialog(), "前往上传");
        Activity certify = AppDriver.next(5000);
        assertTrue(texts(certify).containsAll(Arrays.asList("您的支付限额已超过，请上传您的身份信息，审核通过即可完成支付。", "440300199001010016")));
        View ok = certify.findViewById(R.id.paymentcenter_bindcard_changeuserinfo_activity_ok_btn);
        ok.performClick();
        // The validity period is checked before the photos, and then the front photo.
        assertEquals("请选择证件有效期", ShadowToast.getTextOfLatestToast());
        ((CheckBox) certify.findViewById(R.id.paymentcenter_bindcard_changeuserinfo_activity_certValidDateLong_cb)).setChecked(true);
        ok.performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());

        // both photos taken with the device's camera and uploaded
        ResolveInfo camera = new ResolveInfo();
        // Registering a camera activity makes the capture intent resolve, so the uploader can
        // start it.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(certify.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        for (int id : new int[]{R.id.paymentcenter_bindcard_changeuserinfo_activity_certFrontPath_iuv,
                R.id.paymentcenter_bindcard_changeuserinfo_activity_certBackPath_iuv}) {
            ImageUploadView photo = certify.findViewById(id);
            photo.findViewById(R.id.common_widget_imageview_uploader_container_rl).performClick();
            // Item 0 of the source dialog starts the capture intent that is read below.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent shot = shadowOf(certify).getNextStartedActivityForResult().intent;
            Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            // The picture is written where the capture intent asked, as a camera would, before the
            // result is delivered.
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(certify).receiveResult(shot, Activity.RESULT_OK, null);
            // A server path is present once the upload has finished.
            AppDriver.waitFor(() -> photo.getServerPath() != null, 5000);
        }
        ok.performClick();
        AppDriver.waitFor(certify::isFinishing, 5000);
        back(certify, trade);
        assertTrue(AppDriver.texts(dialog()).contains("证件审核提交成功，我们将在一个工作日内审核通过，请耐心等待。"
                + "您也可以前往订单详情>账户名称>账户详情中查看审核状态"));

        // under review: the gateway says so, and the trade waits for it
        QueryCertifyStatusParams status = new QueryCertifyStatusParams();
        // The certify status is queried by the user id found in the binding query.
        status.setUserId(gateway("mpayPFQueryBindCards", user1()).get("userId").getAsString());
        assertEquals("I", gateway("mpayQueryCertifyStatus", status).get("certifyStatus").getAsString());
        // While the review is pending, paying shows the review dialog and no password screen.
        pay(trade, "等待支付");
        AppDriver.waitFor(() -> AppDriver.texts(dialog()).contains("您的证件正在审核中，请耐心等待……"), 5000);
    }

    /** The account screen with the certification status. */
    @Test
    public void certificationStatusAndUserInfo() throws Exception {
        TradeInfoActivity trade = openTrade("T5", "80.00");

        // no caller in the plug-in: opened with the trade number that its launcher puts
        Intent open = new Intent(trade, UserInfoActivity.class).putExtra(UserInfoActivity.ARGS_TRADE_NO, "T5");
        // Built directly with the extra the plug-in's launcher would set.
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        AppDriver.waitFor(() -> texts(info).contains("未认证"), 5000);
        assertTrue(texts(info).containsAll(Arrays.asList("王小明", "440300199001010016")));
        // not certified: the status row leads to the certification
        info.findViewById(R.id.paymentcenter_payment_userinfo_activity_certStatus_pcbi).performClick();
        assertEquals(CertifyActivity.class, AppDriver.next(5000).getClass());
    }

    /** NFC chosen as the payment type; the reader finds no card. */
    @Test
    public void payByReadingCardOverNfc() throws Exception {
        // a device with NFC, switched on
        shadowOf(caller.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Choosing NFC needs the feature reported and the adapter switched on.
        shadowOf(NfcAdapter.getDefaultAdapter(caller)).setEnabled(true);
        TradeInfoActivity trade = openTrade("T6", "80.00");
        trade.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi).performClick();
        Activity type = AppDriver.next(5000);
        type.findViewById(R.id.paymentcenter_payment_type_activity_nfc_pcbi).performClick();
        back(type, trade);
        assertTrue(texts(trade).contains("NFC支付"));

        // the reader finds no card: the plug-in says the check failed, the trade stays unpaid
        pay(trade, "确认付款");
        Activity reader = AppDriver.next(5000);
        // The reader finds no card, shows this toast and finishes with a failure for the trade
        // screen.
        assertEquals("未检测到银行卡", ShadowToast.getTextOfLatestToast());
        back(reader, trade);
        assertTrue(texts(trade).containsAll(Arrays.asList("失败原因：认证失败", "重新付款")));
        // The gateway still sees the trade as waiting for the buyer to pay.
        assertEquals("WAIT_BUYER_PAY", tradeStatus("T6"));
    }

    private static View root(Activity a) {
        // The decor view, so text lookups cover the whole window.
        return a.getWindow().getDecorView();
    }

    private static List<String> texts(Activity a) {
        return AppDriver.texts(root(a));
    }

    /** Taps the trade screen's button, which shows text. */
    private static void pay(Activity trade, String text) {
        Button ok = trade.findViewById(R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        // Checking the label first makes a wrong trade state fail here instead of tapping the
        // wrong action.
        assertEquals(text, ok.getText().toString());
        ok.performClick();
    }

    private static View dialog() {
        // Fails when no dialog has been shown yet, so callers wait for one first.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(Activity a, String text) {
        tap(root(a), text);
    }

    /** Taps the shown text, or the row around it that takes the tap. */
    private static void tap(View root, String text) {
        View view = AppDriver.withText(root, text);
        // Climbs the parents until it reaches a view with a click listener, so the text must sit
        // inside a clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the button that asks for an SMS code; once its countdown runs, the code that the gateway sent. */
    private String code(View button, String mobileNo) throws Exception {
        button.performClick();
        // The countdown suffix shows the request was accepted, by which point the server has
        // recorded a code for the number.
        AppDriver.waitFor(() -> ((TextView) button).getText().toString().endsWith("秒)"), 5000);
        return server.pay.codeSentTo(mobileNo);
    }

    /** The result that a screen finished with, handed to the screen that started it, as the system does. */
    private static void back(Activity from, Activity to) {
        // A screen that has not finished has no result to hand back.
        assertTrue(from.isFinishing());
        // from's own intent is the request being answered, so Robolectric matches it to the
        // request code it was started with.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** A trade of partner user 1, who has a card bound, opened as the app's callers open it. */
    private TradeInfoActivity openTrade(String tradeNo, String amount) throws Exception {
        // Every trade belongs to partner user 1 with the card ending 0001 and pay password 135790.
        server.pay.addTrade(tradeNo, "商城订单", amount, "1");
        bindCard(server, "1", "6222020000000001", "13800000001", "135790");
        YijiPayPlugin.startPay(caller, tradeNo, 7, "1");
        TradeInfoActivity trade = (TradeInfoActivity) AppDriver.next(5000);
        AppDriver.waitFor(() -> texts(trade).contains("中国工商银行储蓄卡(0001)"), 5000);
        return trade;
    }

    /** The first view of the type in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, testing each view before its children. Gives null when no view in
        // the tree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // Views that are not ViewGroups end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the gateway answers to the plug-in's own signed call. */
    private static JsonObject gateway(String service, Object params) {
        // Uses the plug-in's client so the call is signed the way the plug-in signs. It blocks for
        // the single reply and parses it as a JSON object.
        return JsonParser.parseString(OpenApiServiceClient.common(service, params).toBlocking().single()).getAsJsonObject();
    }

    private static BaseUserParams user1() {
        BaseUserParams params = new BaseUserParams();
        params.setPartnerUserId("1");
        return params;
    }

    private static String tradeStatus(String tradeNo) {
        QueryTradeInfoParams params = new QueryTradeInfoParams();
        params.setTradeNo(tradeNo);
        return gateway("queryTradeInfo", params).get("tradeStatus").getAsString();
    }

    /** A card bound for the partner user through the gateway's sign services, as the bind screens do. */
    public static String bindCard(Standin server, String partnerUserId, String cardNo, String mobileNo, String password) {
        // mpayPFAnySign starts the binding and gives the pact number. Confirming with the code the
        // server sent to the mobile and the password passed through PasswordUtils.entryPassword
        // completes it.
        AnySignParams sign = new AnySignParams();
        sign.setPartnerUserId(partnerUserId);
        sign.setBankAccountNo(cardNo);
        sign.setRealName("王小明");
        sign.setCertNo("440300199001010016");
        sign.setCertType("Identity_Card");
        sign.setMobileNo(mobileNo);
        String pactNo = gateway("mpayPFAnySign", sign).get("pactNo").getAsString();
        ConfirmSignParams confirm = new ConfirmSignParams();
        confirm.setPartnerUserId(partnerUserId);
        confirm.setPactNo(pactNo);
        confirm.setVerifyCode(server.pay.codeSentTo(mobileNo));
        confirm.setPayPassword(PasswordUtils.entryPassword(password));
        gateway("mpayPFConfirmSign", confirm);
        // The pact number identifies the binding, e.g. for the default and unbind checks.
        return pactNo;
    }
}
