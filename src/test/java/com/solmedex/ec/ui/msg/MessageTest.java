/*
 * Drives the app's message screens in Robolectric against the server that AppDriver starts, and
 * reads that server's store to check what each tap wrote. Every test logs in fresh in logIn. The
 * first test walks the message centre from the account tab, taps each message row and checks the
 * Intent it starts. The second accepts a friend request and then reopens the request list. The
 * third broadcasts push messages with push, first while a MainActivity lives and then after every
 * screen is gone. The static helpers find the account tab, the first ListView in a screen and a
 * row by its text.
 */
package com.solmedex.ec.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.StartActivity;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.ui.acct.MyBillListActivity;
import com.solmedex.ec.ui.acct.OrderDeliveryActivity;
import com.solmedex.ec.ui.acct.v2.AcctFragment2;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.shop.OrderReFundDetailActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Standin;

/**
 * The message centre and its messages' targets, accepting a friend request, a push
 * notification, with the app running and with no screen alive.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Handle to the server started for the current test; its store is queried to see what the
     * app's requests changed.
     */
    private Standin server;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.start();
        // Clears whatever AppManager holds from an earlier test before logging in; the push test
        // uses the same call to leave no screen alive.
        AppManager.getInstance().exit();
        AppDriver.login("13800000001");
    }

    @Test
    public void messageCentreOpensEachTargetAndReadingAllClearsTheDot() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab bar exists
        // before accountTab clicks it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View account = accountTab(main.get());
        // waitFor polls for up to 10000 ms instead of asserting at once, because the dot depends
        // on unread messages that come from the server.
        AppDriver.waitFor(() -> account.findViewById(R.id.im_show_red).getVisibility() == View.VISIBLE, 10000);

        account.findViewById(R.id.rl_message).performClick();
        // AppDriver.next returns the next Activity the app started and waits up to 5000 ms for it,
        // so the click must come first.
        Activity types = AppDriver.next(5000);
        assertEquals(MsgTypeListActivity.class, types.getClass());
        View typesView = types.getWindow().getDecorView();
        // Each type row shows its unread count and its latest message: 2 unread under 订单信息, 3
        // under 互动信息, and the chat row with no count asserted.
        AppDriver.waitFor(() -> AppDriver.texts(typesView).containsAll(Arrays.asList(
                "订单信息", "2", "您的订单已发货", "互动信息", "3", "陈阿姨请求添加您为好友", "聊天记录")), 10000);

        // 订单信息: the buyer's order, the refund and the bill list, newest first
        tapRow(typesView, "订单信息");
        Activity orders = AppDriver.next(5000);
        View ordersView = orders.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(ordersView).contains("您的提现已到账"), 10000);
        tapRow(ordersView, "您的订单已发货");
        // started checks only the Intent and never builds the target screen, so this list stays
        // the top view and its next rows can still be tapped.
        Intent order = started(OrderDeliveryActivity.class);
        assertEquals("SN1001", order.getStringExtra("orderSN"));
        tapRow(ordersView, "您的退款申请已同意");
        Intent refund = started(OrderReFundDetailActivity.class);
        // Putting the four extras in one list compares them in a single assertion and shows all
        // four values if any of them differs.
        assertEquals(Arrays.asList("SN1002", "1", "0", "2"), Arrays.asList(refund.getStringExtra("orderSN"),
                refund.getStringExtra("refundstate"), refund.getStringExtra("role"), refund.getStringExtra("rightstate")));
        tapRow(ordersView, "您的提现已到账");
        started(MyBillListActivity.class);
        // Opening a row also marks that message read on the server; message 3 is polled because
        // the write may land after the bill list has started.
        AppDriver.waitFor(() -> "1".equals(server.store.get("msgs", "id", 3).get("isread").getAsString()), 5000);

        // 互动信息: a web page, the shop, the good and the friend requests
        tapRow(typesView, "互动信息");
        // The interaction list opens above the types screen; typesView was kept, so tapping its
        // rows still works after the new screen appears.
        View news = AppDriver.next(5000).getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(news).contains("陈阿姨请求添加您为好友"), 10000);
        tapRow(news, "五一配送安排");
        Intent web = started(WebHtmlActivity.class);
        assertEquals("http://www.shop.example/cms/notice1.html", web.getStringExtra("url"));
        assertEquals("平台公告", web.getStringExtra("title"));
        tapRow(news, "鲜果小铺上新了");
        assertEquals(1, started(ShopDetailActivity2.class).getIntExtra("id", 0));
        tapRow(news, "赣南脐橙到货啦");
        assertEquals(3, started(GoodsDetailMessageActivity3.class).getIntExtra("goodid", 0));
        tapRow(news, "陈阿姨请求添加您为好友");
        // A friend-request row opens MsgListActivity with type "9", the same extra that
        // acceptedFriendRequestJoinsTheFriendList builds that screen with.
        assertEquals("9", started(MsgListActivity.class).getStringExtra("type"));

        // all read: the dot on the account tab goes
        AppDriver.settle();
        // settle lets pending work finish first; the pause and resume of MainActivity is what this
        // test relies on to make the account tab reload its unread state.
        main.pause().resume();
        AppDriver.waitFor(() -> account.findViewById(R.id.im_show_red).getVisibility() == View.GONE, 10000);
    }

    @Test
    public void acceptedFriendRequestJoinsTheFriendList() throws Exception {
        // Built directly with type "9" instead of being reached through the message centre, so
        // this test depends only on the request list.
        Activity requests = Robolectric.buildActivity(MsgListActivity.class,
                new Intent().putExtra("type", "9")).setup().get();
        View view = requests.getWindow().getDecorView();
        // Waits for both the row text and the agree button, because the button shows only once the
        // row is bound with its data.
        AppDriver.waitFor(() -> AppDriver.texts(view).contains("陈阿姨请求添加您为好友")
                && view.findViewById(R.id.agree_btn).getVisibility() == View.VISIBLE, 10000);

        view.findViewById(R.id.agree_btn).performClick();
        // Message 8 is the friend request; its isread turning to "1" shows that accepting it
        // reached the server.
        AppDriver.waitFor(() -> "1".equals(server.store.get("msgs", "id", 8).get("isread").getAsString()), 10000);
        // Counts friends rows in state "3" that have user 92 on either side; exactly two must
        // exist after the request is accepted.
        assertEquals(2, server.store.query("friends", f -> f.get("state").getAsString().equals("3")
                && (f.get("userId").getAsInt() == 92 || f.get("friendid").getAsInt() == 92)).size());

        // opened again, the request shows as added: 陈阿姨 is in the friend list
        View again = Robolectric.buildActivity(MsgListActivity.class,
                new Intent().putExtra("type", "9")).setup().get().getWindow().getDecorView();
        // The null check comes first because findViewById returns null until the list has bound
        // the row that holds add_success_tv.
        AppDriver.waitFor(() -> again.findViewById(R.id.add_success_tv) != null
                && again.findViewById(R.id.add_success_tv).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, again.findViewById(R.id.agree_btn).getVisibility());
    }

    @Test
    public void pushOpensItsTargetOrStartsTheAppThatShowsIt() throws Exception {
        // the app is running: a received message shows on the top screen's notice bar, whose tap opens the good
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // isShow "1" with action type "31" and a goodid parameter; push idles the main looper, so
        // the notice bar can be read on the next line.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "1", "31", "{\"goodid\":\"2\"}");
        // The notice bar must show 满50减5, the content that every push call sends.
        View bar = main.get().findViewById(R.id.base_notifyTitle);
        assertTrue(bar.getVisibility() == View.VISIBLE && AppDriver.texts(bar).contains("满50减5"));
        bar.performClick();
        assertEquals(2, started(GoodsDetailMessageActivity3.class).getIntExtra("goodid", 0));
        // a tapped notification opens the good it names
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", "31", "{\"goodid\":\"3\"}");
        // The opened-notification action skips the notice bar and starts the good's screen
        // straight away, with the goodid from the parameter.
        assertEquals(3, started(GoodsDetailMessageActivity3.class).getIntExtra("goodid", 0));

        // no screen is alive: the launcher screen starts and shows the message, whose tap opens the shop
        AppDriver.settle();
        // Destroying MainActivity and clearing AppManager leaves no live screen, which is the case
        // where the app has to start from StartActivity.
        main.pause().stop().destroy();
        AppManager.getInstance().exit();
        // isShow "0" with action type "32" and a shopid parameter, so the route here leads to a
        // shop instead of a good.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "0", "32", "{\"shopid\":\"2\"}");
        Activity start = AppDriver.next(5000);
        assertEquals(StartActivity.class, start.getClass());
        // The message shows as a dialog over StartActivity; ShadowDialog tracks the latest dialog
        // shown anywhere in the app.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("店铺活动", "满50减5")));
        // Tapping shop_addr in the dialog routes to the shop named in the push, id 2 here.
        dialog.findViewById(R.id.shop_addr).performClick();
        assertEquals(2, started(ShopDetailActivity2.class).getIntExtra("id", 0));
    }

    /** What JPush sends the app for a received message or a tapped notification (action): the message's fields as {"data": json}. */
    public static void push(String action, String isShow, String actionType, String actionPara) {
        // Every field is sent as a string, msgType is always "1", and title and content are the
        // same for every call; the tests assert on that content.
        JsonObject message = new JsonObject();
        message.addProperty("isShow", isShow);
        message.addProperty("msgType", "1");
        message.addProperty("title", "店铺活动");
        message.addProperty("content", "满50减5");
        message.addProperty("msgActionType", actionType);
        message.addProperty("msgActionPara", actionPara);
        JsonObject extra = new JsonObject();
        // The message goes in as a JSON string under data, so the receiver parses twice: once for
        // the extra and once for data.
        extra.addProperty("data", message.toString());
        Application app = RuntimeEnvironment.getApplication();
        // Category and package are both the app's own, which limits delivery to the app's
        // receivers; the extra is the outer JSON as text.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
        // Idling the main looper runs the receiver and any work it posts before push returns, so
        // callers can assert right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the account tab, opened from the tab bar. */
    public static View accountTab(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        // Child 3 of main_tab_buts is the account tab; waiting for the logged-in user's nickname
        // shows that the fragment has both its view and its data.
        AppDriver.waitFor(() -> tab(main) != null && AppDriver.texts(tab(main)).contains(UserDaoUtil.getUser().getNickname()), 10000);
        return tab(main);
    }

    /**
     * Returns the view of the first AcctFragment2 that has one, or null while none does; that is
     * why accountTab polls it.
     */
    private static View tab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AcctFragment2 && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Taps the row of the screen's list that shows text (positions count the list's header row). */
    public static void tapRow(View screen, String text) {
        ListView list = list(screen);
        View row = rowOf(list, text);
        // The position comes from the list itself, so header rows are counted; a plain data index
        // would select the wrong row.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The row of the list that shows text, scrolled into sight. */
    public static View rowOf(ListView list, String text) {
        // A ListView creates views only for rows in sight, so this selects one position at a time
        // until a view with the text is laid out, stopping after getCount positions.
        for (int p = 0; AppDriver.withText(list, text) == null && p < list.getCount(); p++) {
            list.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = AppDriver.withText(list, text);
        // withText finds the inner view that shows the text; climbing parents up to the list's
        // direct child gives the row view that getPositionForView and performItemClick expect.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The first list in a view. */
    public static ListView list(View view) {
        // The search is depth-first in child order, so the first ListView met wins; it returns
        // null when the tree has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen that the app started, which must be of type (not opened: its routes are another area's). */
    public static Intent started(Class<? extends Activity> type) throws Exception {
        // AppDriver.started gives the next started Intent within 5000 ms; the target screen is
        // never built, so only its class name and extras are checked.
        Intent next = AppDriver.started(5000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }
}
