/*
 * Exercises the app's chat features end to end. Each test logs in, opens MainActivity and reaches
 * screens by tapping or by building the activity that a tap started. The test drives the RongCloud
 * client directly (receive, clickPortrait, clickMessage, showMessage) to play the other side of a
 * chat. Assertions read both the shown views and rows in server.store, so a flow passes only when
 * the screen and the stored data agree. Shared helpers walk to the recent chats (keeping the
 * screen in imActivity), open the conversation from the last started rong intent, and read the
 * client's message history as encoded JSON.
 */
package com.solmedex.ec.ui.im;

import static com.solmedex.ec.ui.msg.MessageTest.list;
import static com.solmedex.ec.ui.msg.MessageTest.rowOf;
import static com.solmedex.ec.ui.msg.MessageTest.started;
import static com.solmedex.ec.ui.msg.MessageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.TestProvider;
import com.solmedex.ec.app.AppManager;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.im.PurchaseInfoMessage;
import com.solmedex.ec.im.RongCloudEvent;
import com.solmedex.ec.ui.acct.OrderDeliveryActivity;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.msg.MessageTest;
import com.solmedex.ec.ui.msg.MsgTypeListActivity;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.user.MyQRCodeAvtivity;
import com.solmedex.ec.ui.user.UserSettingActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.PreferencesUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * Recent chats and customer service, chatting with a seller, contacts and my QR,
 * invite links, profiles, my location, cards and rich messages, in-app notices, the friends tab;
 * RongCloud's own acts (a message arriving, taps on the kit's conversation view) come from the
 * RongCloud stand-in, driven by the test as the other side of the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The backend handle from AppDriver.start; tests read its store to check the rows the app
     * wrote.
     */
    private Standin server;
    /**
     * The main screen, built after the login so it starts as the logged-in user; several tests
     * begin at its account tab.
     */
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = AppDriver.start();
        AppManager.getInstance().exit();
        // RongCloudEvent keeps the context of the first application that it saw; each test has its own
        Field instance = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
        instance.setAccessible(true);
        // Nulling the static field before init makes init build a new instance bound to this
        // test's application instead of reusing the last one.
        instance.set(null, null);
        RongCloudEvent.init(RuntimeEnvironment.getApplication());
        AppDriver.login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void recentChatsOpenDeleteAndReachCustomerService() throws Exception {
        // the account tab's chat button opens them too
        MessageTest.accountTab(main).findViewById(R.id.btn_message).performClick();
        // The chat button opens the same IMActivity that the message-centre path reaches.
        assertEquals(IMActivity.class, AppDriver.next(5000).getClass());
        View recent = recentChats();
        // The expected names are in list order, so a change in how the recent chats are sorted
        // fails here.
        assertEquals(Arrays.asList("张大爷", "李老板", "客服小美"), names(recent));

        // the conversation screen reconnects with a chat token fetched anew
        PreferencesUtils.removeKey(main, "P_IM_key_token");
        tapRow(recent, "张大爷");
        ConversationActivity chat = chat();
        assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("张大爷"));
        // The token is gone, so the conversation screen must fetch it; the test waits until the
        // saved value is "1", the same id the client then reports.
        AppDriver.waitFor(() -> "1".equals(PreferencesUtils.getString(main, "P_IM_key_token")), 5000);
        assertEquals("1", RongIMClient.getInstance().getCurrentUserId());
        // Opening the chat moves that friend's last-contact time in lastFriends past its seeded
        // value.
        assertTrue(server.store.get("lastFriends", "friendid", 91).get("edt").getAsString().compareTo("2024-05-20 10:00:00") > 0);

        // The customer-service row opens a conversation the same way as a friend's row.
        tapRow(recent, "客服小美");
        assertTrue(AppDriver.texts(chat().getWindow().getDecorView()).contains("客服小美"));

        // long press, 删除联系人
        ListView list = list(recent);
        View row = rowOf(list, "李老板");
        // The long press goes straight to the list's listener, with the position taken from the
        // list.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        // The second item of the long-press menu is the delete action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The row must leave the shown list and the lastFriends row for friend 2 must be gone from
        // the store.
        AppDriver.waitFor(() -> !names(recent).contains("李老板"), 5000);
        assertNull(server.store.get("lastFriends", "friendid", 2));
    }

    @Test
    public void chatWithASellerKeepsTheTextAndTheRecentChat() throws Exception {
        // the shop page's 联系卖家
        View shop = screen(ShopDetailActivity2.class, new Intent().putExtra("id", 1), "北京鲜果小铺商贸有限公司");
        shop.findViewById(R.id.connectmaster).performClick();
        ConversationActivity chat = chat();
        // The chat title shows the shop's short name, not the full company name on the shop page.
        assertTrue(AppDriver.texts(chat.getWindow().getDecorView()).contains("鲜果小铺"));
        // the title's back closes the chat, with no field focused too
        chat.findViewById(R.id.im_chat_title).findViewById(R.id.title_left_imageview).performClick();
        assertTrue(chat.isFinishing());
        // the kit's input bar sends a text
        RongIM.getInstance().sendMessage(Message.obtain("2", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("苹果还有货吗")), null, null, null);
        // The history for target 2 is read as JSON, so a contains check finds the sent text.
        AppDriver.waitFor(() -> texts("2", "RC:TxtMsg").stream().anyMatch(t -> t.contains("苹果还有货吗")), 5000);

        // the buyer's order detail and its row in the order list
        screen(OrderDeliveryActivity.class, new Intent().putExtra("orderSN", "EC202405010001"), "鲜果小铺")
                .findViewById(R.id.contact_shop).performClick();
        // The order detail's contact button targets the seller, read from the targetId query
        // parameter of the rong URI.
        assertEquals("2", chat().getIntent().getData().getQueryParameter("targetId"));
        // The order list row's 联系卖家 button must reach the same seller.
        AppDriver.withText(screen(OrderPageActivity.class, new Intent().putExtra("pageIndex", 1), "联系卖家"), "联系卖家").performClick();
        assertEquals("2", chat().getIntent().getData().getQueryParameter("targetId"));

        // the good's page sends its card into the chat
        View good = screen(GoodsDetailMessageActivity3.class, new Intent().putExtra("goodid", 1), "红富士苹果 5斤装");
        // Pending work on the goods page runs before its chat button is tapped.
        AppDriver.settle();
        good.findViewById(R.id.goods_detail_chatting).performClick();
        chat();
        // Opening the chat from the goods page adds a goods card message to the seller's history.
        AppDriver.waitFor(() -> !messages("2", "APP:GoodsInfo").isEmpty(), 5000);

        // the chat is the latest of the recent chats
        AppDriver.waitFor(() -> !"2024-05-19 16:30:00".equals(server.store.get("lastFriends", "friendid", 2).get("edt").getAsString()), 5000);
        assertEquals("李老板", names(recentChats()).get(0));
    }

    @Test
    public void contactsShowWhoIsAUserAndTheInviteSharesMyCode() throws Exception {
        // Queries the app makes to the contacts authority now reach the Contacts provider below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        recentChats();
        // IMActivity's add button
        imActivity.findViewById(R.id.title_right_imageview).performClick();
        Activity add = AppDriver.next(5000);
        assertEquals(AddContactsFriendActivity.class, add.getClass());
        View view = add.getWindow().getDecorView();
        // A friend's row shows it is already added, another user's row offers adding, and a
        // non-user offers an invite.
        AppDriver.waitFor(() -> AppDriver.texts(view).containsAll(Arrays.asList(
                "张大爷(张大爷)", "已添加", "赵师傅(赵师傅)", "添加", "老同学", "邀请")), 10000);

        // a user: the request is sent (with its notice in his message centre), and the row says so
        AppDriver.withText(view, "添加").performClick();
        // Both the toast and the row's pending label must appear before the request is checked in
        // the store.
        AppDriver.waitFor(() -> ShadowToast.showedToast("成功发送添加好友请求")
                && AppDriver.texts(view).contains("待验证"), 5000);
        // The request leaves exactly two matching notice rows for user 93.
        assertEquals(2, server.store.query("msgs", m -> m.get("userId").getAsInt() == 93
                && m.get("content").getAsString().equals("小王请求添加您为好友")).size());

        // not a user: my code is shared through WeChat, which the user cancels
        AppDriver.withText(view, "邀请").performClick();
        AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The WeChat row of the share popup opens WXEntryActivity, whose cancelled share raises
        // the cancel toast.
        share.getContentView().findViewById(R.id.share_wx_rl).performClick();
        assertEquals(WXEntryActivity.class, AppDriver.next(5000).getClass());
        assertTrue(ShadowToast.showedToast("分享已取消"));

        // my QR code
        view.findViewById(R.id.my_view).performClick();
        Activity qr = AppDriver.next(5000);
        assertEquals(MyQRCodeAvtivity.class, qr.getClass());
        // The QR screen must show the logged-in user's nickname once it loads.
        AppDriver.waitFor(() -> AppDriver.texts(qr.getWindow().getDecorView()).contains("小王"), 5000);
    }

    @Test
    public void inviteLinkAddsTheInviterAfterTheLogin() throws Exception {
        // An invite link whose query is the inviter's code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ec://invite?ZHAO0093"));
        // logged out: the login comes first
        UserDaoUtil.delUser();
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals(LoginActivity.class, AppDriver.next(5000).getClass());
        // the logged-out screen's answers ("-3", which logs out) come in before the login
        AppDriver.settle();

        AppDriver.login("13800000001");
        // The same link, opened again after logging in, now adds the inviter as a friend.
        Robolectric.buildActivity(MainActivity.class, link).setup();
        AppDriver.waitFor(() -> ShadowToast.showedToast("成功添加好友"), 5000);
        // Two rows in state "3" that involve user 93 must exist after the link is accepted.
        assertEquals(2, server.store.query("friends", f -> f.get("state").getAsString().equals("3")
                && (f.get("userId").getAsInt() == 93 || f.get("friendid").getAsInt() == 93)).size());

        // An unknown code adds nothing and raises the invalid-code toast.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ec://invite?NOPE"))).setup();
        AppDriver.waitFor(() -> ShadowToast.showedToast("邀请码无效"), 5000);
    }

    @Test
    public void portraitOpensTheProfileWhoseInviteSendsARequest() throws Exception {
        // callMantel starts a private chat with user 93.
        UserUtils.callMantel(main, 93, "赵师傅");
        ConversationActivity chat = chat();

        // clickPortrait stands for a tap on the other user's avatar in the kit's conversation
        // view.
        RongIM.getInstance().clickPortrait(chat, "93");
        Activity profile = AppDriver.next(5000);
        assertEquals(FriendInfoActivity.class, profile.getClass());
        View view = profile.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(view).containsAll(Arrays.asList("赵师傅", "发起聊天", "加好友")), 5000);

        profile.findViewById(R.id.friend_add).performClick();
        AppDriver.waitFor(() -> ShadowToast.showedToast("已发送请求，请耐心等待"), 5000);
        // Sending the request stores a row from user 1 to user 93 in state "0".
        assertEquals("0", server.store.query("friends", f -> f.get("userId").getAsInt() == 1
                && f.get("friendid").getAsInt() == 93).get(0).get("state").getAsString());

        profile.findViewById(R.id.friend_chat).performClick();
        assertTrue(AppDriver.texts(chat().getWindow().getDecorView()).contains("赵师傅"));

        // one's own portrait opens one's settings
        RongIM.getInstance().clickPortrait(chat, "1");
        // Only the started intent is checked, since the settings screen is not built.
        assertEquals(UserSettingActivity.class.getName(), AppDriver.started(5000).getComponent().getClassName());

        // 赵师傅 finds the request in his message centre (互动信息) and accepts it
        AppDriver.login("13800000093");
        MessageTest.accountTab(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.rl_message).performClick();
        View types = AppDriver.next(5000).getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(types).contains("小王请求添加您为好友"), 10000);
        tapRow(types, "互动信息");
        View news = AppDriver.next(5000).getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(news).contains("小王请求添加您为好友"), 10000);
        tapRow(news, "小王请求添加您为好友");
        View requests = AppDriver.next(5000).getWindow().getDecorView();
        // The agree button is waited for until it exists and is visible, since the request row
        // loads after the screen opens.
        AppDriver.waitFor(() -> requests.findViewById(R.id.agree_btn) != null
                && requests.findViewById(R.id.agree_btn).getVisibility() == View.VISIBLE, 10000);
        requests.findViewById(R.id.agree_btn).performClick();
        // Accepting moves the same row from "0" to "3".
        AppDriver.waitFor(() -> "3".equals(server.store.query("friends", f -> f.get("userId").getAsInt() == 1
                && f.get("friendid").getAsInt() == 93).get(0).get("state").getAsString()), 10000);
    }

    @Test
    public void locationButtonSendsMyPlace() throws Exception {
        // The location is given as latitude, longitude, province, city and area.
        System.setProperty("ec.location", "39.9042,116.4074,北京市,北京市,朝阳区");
        try {
            ImUtil.getInstall().chat(main, main.getPackageName(), 91, "张大爷", false);
            ConversationActivity chat = chat();
            RongIM.getInstance().clickLocation(chat, "91");
            Activity map = AppDriver.next(5000);
            assertEquals(ImMapActivity.class, map.getClass());
            // The map screen shows province, city and area joined with no separator.
            AppDriver.waitFor(() -> AppDriver.texts(map.getWindow().getDecorView()).contains("北京市北京市朝阳区"), 5000);

            AppDriver.withText(map.getWindow().getDecorView(), "发送").performClick();
            // Sending finishes the map screen before the location message reaches the history.
            assertTrue(map.isFinishing());
            AppDriver.waitFor(() -> texts("91", "RC:LBSMsg").stream().anyMatch(t -> t.contains("北京市北京市朝阳区")), 5000);
        } finally {
            // Clearing the property in finally keeps it from reaching other tests even when an
            // assertion fails.
            System.clearProperty("ec.location");
        }
    }

    @Test
    public void cardsAndRichMessagesOpenTheGoodAndAreSentAgain() throws Exception {
        // Opening the chat through chatByGoods sends the good's card to seller 2.
        ImUtil.getInstall().chatByGoods(main, main.getPackageName(), 2, "鲜果小铺", 1, "红富士苹果 5斤装",
                "http://img.shop.example/img/goods1.png", 29.9, "5斤装", false);
        ConversationActivity chat = chat();
        AppDriver.waitFor(() -> !messages("2", "APP:GoodsInfo").isEmpty(), 5000);
        List<Message> cards = messages("2", "APP:GoodsInfo");

        // the goods card's link button sends it as a rich message, whose tap opens the good
        View card = RongIM.getInstance().showMessage(chat, null, cards.get(cards.size() - 1));
        assertTrue(AppDriver.texts(card).containsAll(Arrays.asList("红富士苹果 5斤装", "¥29.9元")));
        card.findViewById(R.id.im_goods_temp_but).performClick();
        // The card's button sends a rich message, and its JSON must carry the expected extra
        // value.
        AppDriver.waitFor(() -> texts("2", "RC:RichMsg").stream().anyMatch(t -> t.contains("\"extra\":\"1;1\"")), 5000);
        List<Message> rich = messages("2", "RC:RichMsg");
        // Tapping the newest rich message opens the goods page for good 1.
        RongIM.getInstance().clickMessage(chat, card, rich.get(rich.size() - 1));
        assertEquals(1, started(GoodsDetailMessageActivity3.class).getIntExtra("goodid", 0));

        // the seller's purchase card: its link button sends a summary
        Message purchase = Message.obtain("2", Conversation.ConversationType.PRIVATE, new PurchaseInfoMessage(6,
                "东北大米", 20, "http://img.shop.example/img/goods6.png", "求购东北大米", "袋", "黑龙江", "1", "30天", "50", "60"));
        // The purchase card arrives as if the seller had sent it.
        RongIMClient.getInstance().receive(purchase);
        // The purchase card's button sends a rich message whose text includes the purchase title.
        RongIM.getInstance().showMessage(chat, null, purchase).findViewById(R.id.im_purchase_temp_but).performClick();
        AppDriver.waitFor(() -> texts("2", "RC:RichMsg").stream().anyMatch(t -> t.contains("求购东北大米")), 5000);

        // a picture opens in the image viewer
        ImageMessage image = new ImageMessage();
        image.setRemoteUri(Uri.parse("http://img.shop.example/img/goods2.png"));
        Message picture = Message.obtain("2", Conversation.ConversationType.PRIVATE, image);
        RongIMClient.getInstance().receive(picture);
        RongIM.getInstance().clickMessage(chat, card, picture);
        Intent viewer = AppDriver.started(5000);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void noticeBarAndPushDialogOpenTheChatAndTheTarget() throws Exception {
        // A text from user 91 arrives while the main screen is shown, which should raise the
        // notice bar.
        RongIMClient.getInstance().receive(Message.obtain("91", Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("晚上到我家吃饭")));
        View bar = main.findViewById(R.id.base_notifyTitle);
        AppDriver.waitFor(() -> bar.getVisibility() == View.VISIBLE, 5000);
        assertEquals("你有一条来自好友的未读消息，请点击查收！", AppDriver.texts(bar).get(0));

        // the sender's name arrives (GetUserByIdReq) before the user taps
        AppDriver.settle();
        bar.performClick();
        assertTrue(AppDriver.texts(chat().getWindow().getDecorView()).contains("张大爷"));

        // a received push message to be shown as a dialog: its tap opens the good
        MessageTest.push(JPushInterface.ACTION_MESSAGE_RECEIVED, "0", "31", "{\"goodid\":\"2\"}");
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("满50减5"));
        // The dialog's tap opens the good whose id came in the push's JSON.
        dialog.findViewById(R.id.shop_addr).performClick();
        assertEquals(2, started(GoodsDetailMessageActivity3.class).getIntExtra("goodid", 0));
    }

    @Test
    public void friendsTabListsFriendsAndOpensTheirChatOrProfile() throws Exception {
        // Host is the only screen that shows the friends tab.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View view = host.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(view).containsAll(Arrays.asList("最近联系", "我的农友")), 5000);
        AppDriver.withText(view, "我的农友").performClick();
        // The friends list is a child fragment of the IMFragment that Host adds, picked out by its
        // type.
        View friends = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MyFriendFragment).findFirst().get().getView();
        AppDriver.waitFor(() -> names(friends).containsAll(Arrays.asList("张大爷", "客服小美")), 5000);

        tapRow(friends, "张大爷");
        assertTrue(AppDriver.texts(chat().getWindow().getDecorView()).contains("张大爷"));
        // customer service: its chat opens with the greeting
        tapRow(friends, "客服小美");
        assertTrue(AppDriver.texts(chat().getWindow().getDecorView()).contains("客服小美"));
        // Opening the customer-service chat brings a greeting into the history of target 90.
        AppDriver.waitFor(() -> texts("90", "RC:TxtMsg").stream().anyMatch(t -> t.contains("欢迎您的到来")), 5000);

        // The row's avatar, unlike the row itself, opens the profile with the friend's id as an
        // extra.
        rowOf(list(friends), "张大爷").findViewById(R.id.im_item_listview_pic).performClick();
        Intent profile = AppDriver.started(5000);
        assertEquals(FriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(91, profile.getIntExtra("friendid", 0));
    }

    /** A plain screen that shows the friends tab, which no screen of the app hosts. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow attaches the fragment before setup returns, so tests can search its views
            // straight away.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IMFragment()).commitNow();
        }
    }

    /** A contacts provider holding the test's entries: two users (one a friend) and a stranger. */
    public static class Contacts extends TestProvider {
        /**
         * Each entry is id, display name and phone number; the numbers are written in different
         * forms: with spaces, with a country prefix, and plain.
         */
        private static final String[][] PEOPLE = {{"1", "张大爷", "138 0000 0091"}, {"2", "赵师傅", "+86 13800000093"},
                {"3", "老同学", "13900000000"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A phone query is told apart from a contact-list query by its URI prefix.
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{"contact_id", ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] person : PEOPLE) {
                if (!phones) {
                    cursor.addRow(new Object[]{person[0], person[1]});
                } else if (("contact_id=" + person[0]).equals(selection)) {
                    cursor.addRow(new Object[]{person[0], person[2]});
                }
            }
            return cursor;
        }
    }

    /**
     * Null until recentChats runs; contactsShowWhoIsAUserAndTheInviteSharesMyCode taps its add
     * button.
     */
    private Activity imActivity;

    /** The recent chats: account tab > message centre > 聊天记录 > IMActivity. */
    private View recentChats() throws Exception {
        View account = MessageTest.accountTab(main);
        account.findViewById(R.id.rl_message).performClick();
        Activity types = AppDriver.next(5000);
        assertEquals(MsgTypeListActivity.class, types.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(types.getWindow().getDecorView()).contains("聊天记录"), 5000);
        tapRow(types.getWindow().getDecorView(), "聊天记录");
        imActivity = AppDriver.next(5000);
        assertEquals(IMActivity.class, imActivity.getClass());
        View recent = imActivity.getWindow().getDecorView();
        // The list fills in after loading, so the walk waits until at least two names show.
        AppDriver.waitFor(() -> names(recent).size() >= 2, 5000);
        return recent;
    }

    /** The names in a chat list, in order. */
    private static List<String> names(View screen) {
        List<String> names = new ArrayList<>();
        ListView list = list(screen);
        // A missing list gives an empty result rather than an error.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            // Rows without a name view, such as headers, are skipped.
            View name = list.getChildAt(i).findViewById(R.id.im_item_ls_content1);
            if (name != null) {
                names.addAll(AppDriver.texts(name));
            }
        }
        return names;
    }

    /** Opens the conversation screen that RongIM.startPrivateChat asked for, as Android resolves rong://. */
    private static ConversationActivity chat() throws Exception {
        // Each call uses up the next started intent, so it must follow the tap that opened the
        // chat.
        Intent intent = AppDriver.started(5000);
        assertEquals("rong", intent.getData().getScheme());
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** A screen opened with its caller's extras, once it shows text. */
    private static View screen(Class<? extends Activity> type, Intent extras, String text) throws Exception {
        // An explicit intent that carries the caller's extras, as the real launch would.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        View view = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.withText(view, text) != null, 10000);
        return view;
    }

    /** The messages of one type in the stand-in's conversation with targetId. */
    private static List<Message> messages(String targetId, String objectName) {
        List<Message> found = new ArrayList<>();
        // Asks for every message of the type from the start, and the callback adds them to found.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, objectName, 0,
                Integer.MAX_VALUE, RongCommonDefine.GetMessageDirection.BEHIND, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        found.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // Running the main looper's queue before returning makes the callback's results visible
        // here; on an error the list stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /** Their contents as sent (JSON). */
    private static List<String> texts(String targetId, String objectName) {
        List<String> texts = new ArrayList<>();
        for (Message message : messages(targetId, objectName)) {
            // encode gives the message's JSON bytes, decoded as UTF-8 so checks on non-ASCII text
            // work.
            texts.add(new String(message.getContent().encode(), StandardCharsets.UTF_8));
        }
        return texts;
    }
}
