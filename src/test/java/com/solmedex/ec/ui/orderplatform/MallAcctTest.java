/*
 * Checks the order platform's account-side screens as the buyer: delivery addresses, the account
 * details and service call, coupons, and promotions. Each test starts on the platform screen that
 * OrderPlatformTest.open builds over the server OrderPlatformTest.buyer prepares, reaches its
 * screen through fromAccount or a home-tab item, and checks the screen texts and the store's
 * records. Region pickers and other started screens hand their results back by hand with
 * receiveResult, since Robolectric does not return activity results itself. Rows are found in the
 * laid-out view tree with row and clickItem, under a tall screen set by the Config qualifiers.
 */
package com.solmedex.ec.ui.orderplatform;

import static com.solmedex.ec.ui.orderplatform.OrderPlatformTest.clickItem;
import static com.solmedex.ec.ui.orderplatform.OrderPlatformTest.row;
import static com.solmedex.ec.ui.orderplatform.OrderPlatformTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.ChooseSiteActivity;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.ui.map.AddrSelActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * The platform's delivery addresses, its account, its coupons and its
 * promotions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MallAcctTest {

    /**
     * The buyer's server; each test reads its store after acting on a screen.
     */
    private Standin server;
    /**
     * The open platform screen that fromAccount and the tab lookups use.
     */
    private OrderPlatformActivity platform;

    @Before
    public void openThePlatformAsBuyer() throws Exception {
        // Sets up the buyer on a server, then opens the platform screen the tests drive.
        server = OrderPlatformTest.buyer();
        platform = OrderPlatformTest.open();
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        // The address manager lists the existing addresses; the wait covers their load.
        Activity manager = fromAccount(R.id.v_addrset);
        View shown = manager.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(shown).containsAll(Arrays.asList("小王", "王小二", "中关村大街27号")), 10000);

        manager.findViewById(R.id.add_addr_button).performClick();
        Activity add = AppDriver.next(5000);
        // Committing with nothing filled in is refused, with the receiver's name checked first.
        add.findViewById(R.id.order_address_commit).performClick();
        assertEquals("收货人名字不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_name)).setText("老张");
        ((EditText) add.findViewById(R.id.add_address_phone)).setText("13800000033");
        ((EditText) add.findViewById(R.id.add_address_detail_content)).setText("科技园南路2号");
        // Tapping the region field opens the site chooser, which goes down one level per tap:
        // province, city, district, street.
        add.findViewById(R.id.add_address_province).performClick();
        Activity sites = AppDriver.next(5000);
        assertEquals(ChooseSiteActivity.class, sites.getClass());
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            // Each level loads after the previous tap, so the loop waits for the next name before
            // clicking it.
            AppDriver.waitFor(() -> AppDriver.withText(sites.getWindow().getDecorView(), place) != null, 10000);
            clickItem(sites.getWindow().getDecorView(), place);
        }
        // The chooser finishes by itself after the fourth level; only then is its result ready to
        // pass back.
        AppDriver.waitFor(sites::isFinishing, 10000);
        shadowOf(add).receiveResult(sites.getIntent(), shadowOf(sites).getResultCode(), shadowOf(sites).getResultIntent());
        // The field shows the four levels joined by spaces.
        assertEquals("广东省 深圳市 南山区 粤海街道", ((TextView) add.findViewById(R.id.add_address_province)).getText().toString());
        add.findViewById(R.id.order_address_commit).performClick();
        AppDriver.waitFor(add::isFinishing, 10000);
        assertEquals("地址新建成功！", ShadowToast.getTextOfLatestToast());
        // (the chosen region ids travel in a list that ChooseSiteActivity clears after finishing,
        // which Android delivers parcelled before, Robolectric after: only the rest is checked)
        JsonObject added = server.store.get("mallAddrs", "receivername", "老张");
        assertEquals("13800000033", added.get("receiverphone").getAsString());
        assertEquals("科技园南路2号", added.get("addr").getAsString());
        // A newly added address is not the default, "0".
        assertEquals("0", added.get("isdefaddr").getAsString());

        // Making the second address default moves the default off the first: id 2 turns "1" and id
        // 1 "0".
        row(shown, "王小二").findViewById(R.id.common_addr_defaule).performClick();
        AppDriver.waitFor(() -> "成功设置为默认地址 ！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("1", server.store.get("mallAddrs", "id", 2).get("isdefaddr").getAsString());
        assertEquals("0", server.store.get("mallAddrs", "id", 1).get("isdefaddr").getAsString());

        row(shown, "王小二").findViewById(R.id.common_addr_edit).performClick();
        Activity edit = AppDriver.next(5000);
        EditText phone = edit.findViewById(R.id.add_address_phone);
        // The edit screen fills its form after a load, so the test waits for the stored phone
        // before changing it.
        AppDriver.waitFor(() -> "13800000011".equals(phone.getText().toString()), 10000);
        phone.setText("13800000022");
        edit.findViewById(R.id.order_address_commit).performClick();
        AppDriver.waitFor(edit::isFinishing, 10000);
        assertEquals("修改地址成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000022", server.store.get("mallAddrs", "id", 2).get("receiverphone").getAsString());
        // Fields the edit leaves alone keep their values: the address text and the street code.
        assertEquals("中关村大街27号", server.store.get("mallAddrs", "id", 2).get("addr").getAsString());
        assertEquals("110108001", server.store.get("mallAddrs", "id", 2).get("street").getAsString());

        row(shown, "王小二").findViewById(R.id.common_addr_delete).performClick();
        // Delete asks first in a dialog; its yes view sends the delete, after which both the row
        // and the record are gone.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_yes).performClick();
        AppDriver.waitFor(() -> !AppDriver.texts(shown).contains("王小二"), 10000);
        assertNull(server.store.get("mallAddrs", "id", 2));
    }

    @Test
    public void theAccountIsEditedWithANewRegionAndTheServiceNumberDials() throws Exception {
        // The account tab is shown first; its entries exist only once the tab's fragment has a
        // view.
        platform.findViewById(R.id.order_acct_rl).performClick();
        AppDriver.waitFor(() -> tab(platform, OrderAcctInfoFragment.class).findViewById(R.id.v_service) != null, 5000);
        tab(platform, OrderAcctInfoFragment.class).findViewById(R.id.v_service).performClick();
        // The positive button of the confirm dialog starts the call.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // The started intent is polled from the application; the assignment inside the lambda
        // keeps the first one found.
        AppDriver.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000);
        Intent call = started[0];
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        Activity edit = fromAccount(R.id.v_userinfo);
        TextView region = edit.findViewById(R.id.tv_useradd);
        // The edit screen loads the current region and shop name before anything is changed.
        AppDriver.waitFor(() -> "北京市 北京市 朝阳区 建外街道".equals(region.getText().toString()), 10000);
        assertEquals("小王便利店", ((EditText) edit.findViewById(R.id.et_username)).getText().toString());
        EditText contact = edit.findViewById(R.id.et_userlinkname);
        contact.setText("");
        // Update with the contact emptied is refused by a toast.
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals("您还没有填写联系人", ShadowToast.getTextOfLatestToast());
        contact.setText("王大");

        // This screen picks its region through AddrSelActivity, going through the same four levels
        // as the address test.
        region.performClick();
        Activity places = AppDriver.next(5000);
        assertEquals(AddrSelActivity.class, places.getClass());
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            AppDriver.waitFor(() -> AppDriver.withText(places.getWindow().getDecorView(), place) != null, 10000);
            clickItem(places.getWindow().getDecorView(), place);
        }
        // The picker's result is handed to the edit screen by hand, which fills the region field.
        shadowOf(edit).receiveResult(places.getIntent(), shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("广东省 深圳市 南山区 粤海街道", region.getText().toString());
        edit.findViewById(R.id.btn_update).performClick();
        AppDriver.waitFor(edit::isFinishing, 10000);
        assertEquals("成功修改个人信息！", ShadowToast.getTextOfLatestToast());
        // The store keeps the region as codes, not names, as the province and street checks show.
        JsonObject cust = server.store.get("mallCustomers", "userId", 1);
        assertEquals("王大", cust.get("linkmanname").getAsString());
        assertEquals("44", cust.get("province").getAsString());
        assertEquals("440305001", cust.get("street").getAsString());
    }

    @Test
    public void shopCouponsAreClaimedAndMineAreListedByState() throws Exception {
        // The coupon list opens from an item on the home tab.
        View home = tab(platform, MallHomeFragment.class);
        home.findViewById(R.id.tv_order02).performClick();
        Activity coupons = AppDriver.next(5000);
        View shown = coupons.getWindow().getDecorView();
        // Each coupon shows its title, its threshold and its amount.
        AppDriver.waitFor(() -> AppDriver.texts(shown).containsAll(Arrays.asList("满300减20", "满300.0元使用", "￥20.00")), 10000);
        row(shown, "满1000减100").findViewById(R.id.click_get).performClick();
        // A coupon with none left is refused at once, with no server wait.
        assertEquals("已经抢光！", ShadowToast.getTextOfLatestToast());
        row(shown, "满300减20").findViewById(R.id.click_get).performClick();
        AppDriver.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A claim leaves the coupon's leavecount at 49.
        assertEquals(49, server.store.get("mallCoupons", "id", 1).get("leavecount").getAsInt());
        // The list reloads after a claim, so the row can be missing for a while; the wait keeps
        // tapping it until the already-claimed toast shows.
        AppDriver.waitFor(() -> {
            View coupon = row(shown, "满300减20");
            if (coupon != null) {
                coupon.findViewById(R.id.click_get).performClick();
            }
            return "您已经领过！".equals(ShadowToast.getTextOfLatestToast());
        }, 10000);

        // My coupons, from the account tab, opens on page 0 with the claimed coupon, another one
        // and their validity.
        Activity mine = fromAccount(R.id.v_coupon);
        AppDriver.waitFor(() -> AppDriver.texts(mine.getWindow().getDecorView()).containsAll(
                Arrays.asList("新客券 满100减10", "满300减20", "2024.05.01-2030.12.31")), 10000);
        android.support.v4.view.ViewPager pages = mine.findViewById(R.id.mall_coupon_viewpager);
        // Pages 1 and 2 are other states, each showing its own coupon.
        pages.setCurrentItem(1);
        AppDriver.waitFor(() -> AppDriver.texts(mine.getWindow().getDecorView()).contains("新客券 满50减5"), 10000);
        pages.setCurrentItem(2);
        AppDriver.waitFor(() -> AppDriver.texts(mine.getWindow().getDecorView()).contains("春季券 满200减15"), 10000);
    }

    @Test
    public void aPromotionOpensItsPage() throws Exception {
        // Promotions open from another item of the home tab.
        tab(platform, MallHomeFragment.class).findViewById(R.id.tv_order04).performClick();
        Activity actions = AppDriver.next(5000);
        assertEquals(PlatformActionActivity.class, actions.getClass());
        View shown = actions.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(shown).containsAll(Arrays.asList("五一粮油节",
                "活动时间:2024-05-01 — 2030-05-07")), 10000);
        // Tapping a promotion opens WebHtmlActivity with the promotion's page address in the "url"
        // extra.
        clickItem(shown, "五一粮油节");
        Activity web = AppDriver.next(5000);
        assertEquals(WebHtmlActivity.class, web.getClass());
        assertEquals("http://www.shop.example/act/1.html", web.getIntent().getStringExtra("url"));
    }

    /** Taps an entry of the platform's account tab and opens the screen it starts. */
    private Activity fromAccount(int entry) throws Exception {
        // Shows the account tab, waits for the entry's view, taps it and returns the screen it
        // starts.
        platform.findViewById(R.id.order_acct_rl).performClick();
        AppDriver.waitFor(() -> tab(platform, OrderAcctInfoFragment.class).findViewById(entry) != null, 5000);
        tab(platform, OrderAcctInfoFragment.class).findViewById(entry).performClick();
        return AppDriver.next(5000);
    }
}
