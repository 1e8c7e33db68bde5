/*
 * Drives the buyer's account tab as user 1, logged in against a fresh server from
 * AppDriver.start(). openAccountTab sets up MainActivity and switches to the fourth tab, and it
 * must run before text() or any view lookup. Expected order counts are not fixed; orders() counts
 * them from the store, so the badges and the report are checked against the same seeded data the
 * server serves.
 */
package com.solmedex.ec.ui.acct.v2;

import static com.solmedex.ec.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.v3.report.ReportActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Standin;

/**
 * The account tab of the buyer: the summary (profile, order badges, invite tip, unread
 * dot), the 微商 application, the customer service call and the statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    private Standin server;
    /**
     * Set only by openAccountTab.
     */
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.start();
        AppDriver.login("13800000001");
    }

    @Test
    public void showsProfileOrderBadgesInviteTipAndUnreadDot() throws Exception {
        // the level comes from the backend, not from the saved login
        server.store.get("users", "userName", "13800000001").addProperty("userlevel", "2");
        openAccountTab();
        // All the tab's fields load asynchronously, so one wait covers them together.
        AppDriver.waitFor(() -> text(R.id.tipInvite).equals("邀请好友下单，返利5%")
                && text(R.id.user_level).equals("微商用户") && text(R.id.order1Count).equals(orders("0"))
                && main.findViewById(R.id.im_show_red).getVisibility() == View.VISIBLE, 5000);
        List<String> shown = AppDriver.texts(main.findViewById(R.id.vp));
        assertTrue(shown.contains("小王"));
        // The phone number shows with its middle four digits masked.
        assertTrue(shown.contains("138****0001"));
        // badges: the buyer's orders to pay (above), to send, to receive and to review; the unread dot (above)
        assertEquals(orders("1"), text(R.id.order2Count));
        assertEquals(orders("2"), text(R.id.order3Count));
        assertEquals(orders("3"), text(R.id.order4Count));
    }

    @Test
    public void appliesToBecomeAWeishang() throws Exception {
        openAccountTab();
        main.findViewById(R.id.rl_vip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("确定申请成为微商？"));
        dialog.findViewById(R.id.dialog_ok).performClick();
        toast("申请成功，请等待审核");
        // The application is stored once for user 1.
        assertEquals(1, server.store.query("levelApplies", a -> a.get("userId").getAsInt() == 1).size());

        // a second application waits for the first
        main.findViewById(R.id.rl_vip).performClick();
        // The second confirmation is turned away while the first application waits.
        dialog.findViewById(R.id.dialog_ok).performClick();
        toast("您的申请正在审核中");
    }

    @Test
    public void callsCustomerService() throws Exception {
        openAccountTab();
        main.findViewById(R.id.rl_custom_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("确定拨打电话400-000-0000？"));
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number from the dialog with its dashes removed, as a tel:
        // URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void showsOrderCountsAndFundTotals() throws Exception {
        openAccountTab();
        main.findViewById(R.id.rl_report).performClick();
        Activity report = AppDriver.next(5000);
        assertEquals(ReportActivity.class, report.getClass());
        // The report joins the four order counts into one text and the three fund totals into
        // another, one item per line.
        AppDriver.waitFor(() -> AppDriver.texts(report.getWindow().getDecorView()).containsAll(Arrays.asList(
                "待付款：" + orders("0") + "\n待发货：" + orders("1") + "\n待收货：" + orders("2") + "\n待评价：" + orders("3"),
                "总消费金：￥500.00\n未到期消费金：￥500.00\n未入账消费金：￥0.00")), 5000);
    }

    private void openAccountTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
    }

    /** The number of the buyer's orders in a tradeState. */
    private String orders(String tradeState) {
        // Counts user 1's orders in the given state; the tab shows state 0 as to pay, 1 to send, 2
        // to receive and 3 to review.
        return String.valueOf(server.store.query("orders", o -> o.get("userId").getAsInt() == 1
                && o.get("tradeState").getAsString().equals(tradeState)).size());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
