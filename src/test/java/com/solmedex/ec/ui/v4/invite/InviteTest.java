/*
 * Robolectric tests of the invite screen, the exchange of bonus money for cash coupons with its
 * history, and the daily sign-in. Before each test a fresh server is started and a user is logged
 * in. The checks then read both the screens and the server's store rows for userId 1. invite()
 * opens the invite screen from the account tab and waits for its numbers to load, and exchange()
 * runs one tap, confirm and toast round. The WeChat answer changed in the sharing test is set back
 * in a finally block, so later tests get the cancel answer again.
 */
package com.solmedex.ec.ui.v4.invite;

import static com.solmedex.ec.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.ui.user.AttendanceActivity;
import com.solmedex.ec.ui.v4.bonus.BonusTradeActivity;
import com.solmedex.ec.ui.v4.bonus.BonusTradeHistoryActivity;
import com.solmedex.ec.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.List;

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
 * Inviting friends, exchanging bonus money for cash coupons, the bonus history and the
 * daily sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /**
     * Replaced before every test, so the store the assertions read holds only this test's changes.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
        // Logged in before any screen is built; the store checks below look up rows for userId 1.
        AppDriver.login("13800000001");
    }

    @Test
    public void inviteShowsTheBonusSharesTheInviteAndItsRules() throws Exception {
        Activity invite = invite();
        // Usable 30.00 plus spent 15.00 gives the total of 45.00 in this data.
        assertEquals(Arrays.asList("30.00", "15.00", "45.00"), Arrays.asList(text(invite, R.id.bonus_usable),
                text(invite, R.id.bonus_cost), text(invite, R.id.bonus_all)));

        invite.findViewById(R.id.btn_invite).performClick();
        // The share sheet is a popup window, so its view comes from the latest popup the shadow
        // application saw.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.wechat).performClick();
        Activity weChat = AppDriver.next(5000);
        assertEquals(WXEntryActivity.class, weChat.getClass());
        // With the cancel answer in place, the share ends with the cancelled toast.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        try {
            // From here the WeChat call answers ERR_OK instead of the cancel.
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_OK, null);
            // The toasts are cleared so the count of zero below proves the successful share showed
            // none.
            ShadowToast.reset();
            invite.findViewById(R.id.btn_invite).performClick();
            sheet.findViewById(R.id.wechatMoment).performClick();
            AppDriver.next(5000);
            // shared: no toast, the app's broadcast of a share
            assertEquals(0, ShadowToast.shownToastCount());
            // A successful share is announced by a broadcast with the action
            // Constants.Action_Share_WX_SUCESS.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> Constants.Action_Share_WX_SUCESS.equals(i.getAction())));
        } finally {
            // Sets the cancel answer back even if an assertion failed, so the other tests start
            // from it.
            WXAPIFactory.answerForTests(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        }

        invite.findViewById(R.id.title_right_imageview).performClick();
        Activity rules = AppDriver.next(5000);
        assertEquals(InviteRuleActivity.class, rules.getClass());
        WebView web = rules.findViewById(R.id.webView);
        // The rules screen loads the rules page into its WebView.
        assertEquals("http://www.store.example/goods/html/activeRule.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void bonusBuysACashCouponItCoversAndTheHistoryShowsIt() throws Exception {
        Activity invite = invite();
        invite.findViewById(R.id.btn_bonus_trade).performClick();
        Activity trade = AppDriver.next(5000);
        assertEquals(BonusTradeActivity.class, trade.getClass());
        AdapterView<?> coupons = trade.findViewById(R.id.couponView);
        AppDriver.waitFor(() -> AppDriver.texts(coupons).containsAll(Arrays.asList("10元优惠券", "50元优惠券")), 10000);
        // Waits again so that the usable balance, which loads with the coupons, is shown before it
        // is checked.
        AppDriver.settle();
        assertEquals("30.00", text(trade, R.id.bonus_usable));

        // 50 is more than the 30 there is
        exchange(coupons, "50元优惠券", "兑换 50元现金券？", "可用奖励金不足");
        // 10 is within the 30 available, so this exchange goes through.
        exchange(coupons, "10元优惠券", "兑换 10元现金券？", "优惠券兑换成功");
        // 30 less the 10 spent leaves 20; the failed exchange of 50 took nothing.
        assertEquals(20, server.store.get("bonus", "userId", 1).get("bonusUsable").getAsInt());
        // Exactly one matching coupon row exists, so the failed exchange added none.
        assertEquals(1, server.store.query("myCoupons", m -> Store.is(m, "userId", 1) && Store.is(m, "couponconfigId", 6)).size());

        // pulled down: the balance and the exchange at the top of the history
        ((PullToRefreshBase<?>) trade.findViewById(R.id.local_scrollView)).setRefreshing();
        // The screen still shows 30.00 until the reload brings back 20.00.
        AppDriver.waitFor(() -> "20.00".equals(text(trade, R.id.bonus_usable)), 10000);
        AppDriver.waitFor(() -> AppDriver.texts(trade.findViewById(R.id.tradeHistoryView)).contains("兑换10元现金券"), 10000);

        trade.findViewById(R.id.btn_full_history).performClick();
        Activity history = AppDriver.next(5000);
        assertEquals(BonusTradeHistoryActivity.class, history.getClass());
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) history.findViewById(R.id.listview)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("兑换10元现金券"), 10000);
        List<String> shown = AppDriver.texts(list);
        // Each entry's amount directly follows its title in the text order, and spending shows
        // with a minus sign.
        assertEquals(shown.indexOf("兑换10元现金券") + 1, shown.indexOf("-10.00"));
        // The new exchange is listed above the older friend reward, so the history is newest
        // first.
        assertTrue(shown.indexOf("兑换10元现金券") < shown.indexOf("好友消费奖励"));
        // Income shows with a plus sign.
        assertTrue(shown.contains("+25.00"));
    }

    @Test
    public void dailySignInSignsOnceADay() throws Exception {
        Activity signin = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)).setup().get();
        // Before signing the screen asks for a sign-in, and the streak is zero.
        AppDriver.waitFor(() -> "请签到".equals(text(signin, R.id.signed)), 10000);
        assertEquals("连续0天", text(signin, R.id.last_days));

        signin.findViewById(R.id.fl_btn_signin).performClick();
        AppDriver.waitFor(() -> "已签到".equals(text(signin, R.id.signed)), 10000);
        assertEquals("今日已签到, 您已连续签到1天", text(signin, R.id.signed_text));
        // The store's streak count for the user is now 1.
        assertEquals(1, server.store.get("signins", "userId", 1).get("datenum").getAsInt());

        // Cleared so that the toast awaited below can only come from the second tap.
        ShadowToast.reset();
        signin.findViewById(R.id.fl_btn_signin).performClick();
        AppDriver.waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The count stays at 1, so a second tap on the same day does not sign again.
        assertEquals(1, server.store.get("signins", "userId", 1).get("datenum").getAsInt());
    }

    /** The account tab's 邀请好友, with its answers shown. */
    private static Activity invite() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        // Tab 3 has just been selected, which shows the invite entry tapped here.
        main.findViewById(R.id.rl_invite).performClick();
        Activity invite = AppDriver.next(5000);
        assertEquals(InviteMainActivity.class, invite.getClass());
        // Waits for the loaded usable amount, so callers always get a screen with its numbers
        // shown.
        AppDriver.waitFor(() -> "30.00".equals(text(invite, R.id.bonus_usable)), 10000);
        AppDriver.settle();
        return invite;
    }

    /** Taps a cash coupon, confirms it in the dialog and waits for the toast. */
    private static void exchange(AdapterView<?> coupons, String coupon, String question, String toast) throws Exception {
        // Cleared so that a toast left over from an earlier exchange cannot satisfy the wait.
        ShadowToast.reset();
        // AppDriver.row gives the coupon's row, whose click opens the confirm dialog.
        AppDriver.row(coupons, coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains(question));
        // Only the dialog's OK button sends the exchange.
        dialog.findViewById(R.id.dialog_ok).performClick();
        AppDriver.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
