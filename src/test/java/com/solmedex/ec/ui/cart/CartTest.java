/*
 * Drives the app's screens under Robolectric against a local backend and checks both the text on
 * screen and the rows of the backend's store. Each test gets a server from AppDriver.start, seeds
 * cart lines or logs in through AppDriver, then opens an activity and taps views by id or by shown
 * text. AppDriver.waitFor and AppDriver.next bridge the asynchronous requests: a test waits until
 * the expected text appears or the next activity starts, and only then asserts. The private
 * helpers find a cart row by its text, open the cart tab and answer its dialogs, and are shared by
 * all the tests.
 */
package com.solmedex.ec.ui.cart;

import static com.solmedex.ec.AppDriver.text;
import static com.solmedex.ec.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.app.pullfresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.acct.OrderPayActivity;
import com.solmedex.ec.ui.goods.SearchGoodsListActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.ui.v3.cart.CartListActivity;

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
 * Adding goods to the cart (and the quick add of the older screens), the cart tab's
 * lines with their totals, quantities and deletion, its check-out and shop headers, and the
 * old v1 cart, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * The backend of the current test; its store is read to check what the taps changed on the
     * server side.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        // Assigned before every test, so each test seeds and queries only the store that this
        // start returned.
        server = AppDriver.start();
    }

    @Test
    public void addsAGoodToTheCartFromItsPage() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ec://good?1"))).setup();
        Activity good = AppDriver.next(5000);
        // The good's description text shows that its detail has loaded; settle then lets pending
        // work finish before anything is tapped.
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("脆甜多汁"), 10000);
        AppDriver.settle();
        // logged out: the login gate
        good.findViewById(R.id.good_fixed_page_add).performClick();
        // With no session, the add button answers only with a toast and a start of LoginActivity,
        // and opens no spec popup.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());

        // From here the buyer's session is used, and the same page is tapped again without being
        // reopened.
        AppDriver.login("13800000001");
        good.findViewById(R.id.good_fixed_page_add).performClick();
        // The spec choice and the count live in the latest popup window's content view, which the
        // rest of the test keeps reusing.
        View specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.withText(specs, "10斤装").performClick();
        EditText number = specs.findViewById(R.id.order_change_number);
        // An empty count is refused at confirm time with a toast, and nothing is added.
        number.setText("");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        assertEquals("请输入购买数量！", ShadowToast.getTextOfLatestToast());
        // Two of the 10斤装 spec make the first cart line.
        number.setText("2");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        toast("添加购物车成功");
        // the same spec again: one line of 3
        good.findViewById(R.id.good_fixed_page_add).performClick();
        // No spec is tapped this time, so the popup still holds the 10斤装 choice; the one added
        // unit must join the existing line, not start a new one.
        number.setText("1");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        AppDriver.settle();
        toast("添加购物车成功");
        // Lines are found by userId, so the buyer with userId 1 has to own exactly one line: 2 + 1
        // gives goodsNum 3 on standardId 12.
        List<JsonObject> lines = server.store.query("cartLines", l -> Store.is(l, "userId", 1));
        assertEquals(1, lines.size());
        assertEquals(12, lines.get(0).get("standardId").getAsInt());
        assertEquals(3, lines.get(0).get("goodsNum").getAsInt());

        // the page's cart icon: the cart with that line
        good.findViewById(R.id.shopcart).performClick();
        // The cart icon opens the v3 CartListActivity, whose row must show the shop, the good, the
        // chosen spec and the count 3.
        Activity cart = AppDriver.next(5000);
        assertEquals(CartListActivity.class, cart.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(cart.getWindow().getDecorView()).containsAll(
                Arrays.asList("鲜果小铺", "红富士苹果 5斤装", "10斤装", "3")), 10000);

        // the merchant and a good of his own shop
        AppDriver.login("13800000002");
        // The second number is the shop's merchant; the server refuses the add with its own
        // message, so no line is added for him.
        good.findViewById(R.id.good_fixed_page_add).performClick();
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        assertEquals("商户不能购买自己的商品！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsChangesAndDeletesTheCartLines() throws Exception {
        // The second argument is the standardId that cartLine looks up and the third the line's
        // starting count: 2 apples, 1 banana and 1 blueberry.
        AppDriver.addCartLine(1, 11, 2);
        AppDriver.addCartLine(2, 21, 1);
        AppDriver.addCartLine(10, 101, 1);
        // cartTab logs the buyer in, so the three lines above must already be in the store when
        // the tab loads.
        View page = cartTab();
        // by shop, with the good off the shelf marked; select all takes the goods on sale
        assertTrue(AppDriver.texts(page).containsAll(Arrays.asList("鲜果小铺", "红富士苹果 5斤装", "海南香蕉 3斤装", "云南蓝莓 125g", "已下架")));
        // Select all checks only the two lines on sale, so the blueberry line off the shelf counts
        // neither in the total nor in 结算(2).
        page.findViewById(R.id.cart_chekbox).performClick();
        // 2 apples at 29.90 plus 1 banana at 15.80 give 59.80 + 15.80 = 75.60.
        assertEquals("￥75.60", text(page, R.id.total_fund));
        assertEquals("结算(2)", text(page, R.id.cart_list_pay));

        // one more banana (its limit checked first), then 5 apples typed in the count dialog
        rowOf(page, "海南香蕉 3斤装").findViewById(R.id.cart_more).performClick();
        // The plus button goes through the server first, so the total is awaited: 75.60 + 15.80 =
        // 91.40, and the banana line is then 2 in the store.
        AppDriver.waitFor(() -> "￥91.40".equals(text(page, R.id.total_fund)), 10000);
        assertEquals(2, cartLine(21).get("goodsNum").getAsInt());
        // An empty count in the dialog is refused with a toast and changes nothing.
        typeCount(page, "红富士苹果 5斤装", "");
        toast("请输入购买数量！");
        typeCount(page, "红富士苹果 5斤装", "5");
        // Apples go from 2 to 5, three more at 29.90: 91.40 + 89.70 = 181.10.
        AppDriver.waitFor(() -> "￥181.10".equals(text(page, R.id.total_fund)), 10000);
        assertEquals(5, cartLine(11).get("goodsNum").getAsInt());

        // the good off the shelf deleted after the confirm dialog
        rowOf(page, "云南蓝莓 125g").findViewById(R.id.cart_list_delete).performClick();
        // The single-row delete asks with its own message ending in 此商品 before anything is
        // removed.
        confirm("您确认要删除此商品吗？");
        AppDriver.waitFor(() -> !AppDriver.texts(page).contains("云南蓝莓 125g"), 10000);
        // cartLine returns null once the store has no line with that standardId.
        assertNull(cartLine(101));
        // 编辑: the selected lines deleted together
        AppDriver.settle();
        // In 编辑 mode the pay button turns into a delete button, and it still refuses an empty
        // selection with the same toast.
        AppDriver.withText(page, "编辑").performClick();
        page.findViewById(R.id.cart_list_pay).performClick();
        assertEquals("您还没有选择商品！", ShadowToast.getTextOfLatestToast());
        // Select all again checks the two lines left, so the button reads 删除(2).
        page.findViewById(R.id.cart_chekbox).performClick();
        assertEquals("删除(2)", text(page, R.id.cart_list_pay));
        page.findViewById(R.id.cart_list_pay).performClick();
        confirm("您确认要删除商品吗？");
        // After the bulk delete the tab shows its empty-cart text, and a null filter on the query
        // returns every cart line in the store, of any user.
        AppDriver.waitFor(() -> AppDriver.texts(page).contains("亲，您还没有商品哦,快去添加吧..."), 10000);
        assertTrue(server.store.query("cartLines", null).isEmpty());
    }

    @Test
    public void checksOutTheSelectedLines() throws Exception {
        AppDriver.addCartLine(1, 11, 2);
        AppDriver.addCartLine(2, 21, 1);
        View page = cartTab();
        // The cart opens with nothing checked, so 结算 is refused until a line is checked.
        page.findViewById(R.id.cart_list_pay).performClick();
        assertEquals("您还没有选择商品！", ShadowToast.getTextOfLatestToast());
        // Only the apple line's own check box is set, which makes a count of 1 and keeps the
        // banana out of the order.
        rowOf(page, "红富士苹果 5斤装").findViewById(R.id.child_check_box).performClick();
        assertEquals("结算(1)", text(page, R.id.cart_list_pay));
        page.findViewById(R.id.cart_list_pay).performClick();
        // The order screen loads its lines from the server, hence the longer wait for it to start.
        Activity pay = AppDriver.next(10000);
        assertEquals(OrderPayActivity.class, pay.getClass());
        View order = pay.findViewById(R.id.order_good_receipt_listview);
        AppDriver.waitFor(() -> AppDriver.texts(order).contains("红富士苹果 5斤装"), 10000);
        // The unchecked banana must not reach the order, and the order sums up a single item.
        assertFalse(AppDriver.texts(order).contains("海南香蕉 3斤装"));
        assertTrue(AppDriver.texts(order).containsAll(Arrays.asList("鲜果小铺", "共1件商品")));
    }

    @Test
    public void theCartsShopHeaderOpensTheShop() throws Exception {
        AppDriver.addCartLine(2, 21, 1);
        View page = cartTab();
        // rowOf also finds the shop's header row, whose rl_container opens that shop's page.
        rowOf(page, "鲜果小铺").findViewById(R.id.rl_container).performClick();
        Activity shop = AppDriver.next(5000);
        assertEquals(ShopDetailActivity2.class, shop.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(shop.getWindow().getDecorView()).contains("当季鲜果，产地直发"), 10000);
    }

    @Test
    public void theOldCartListsChangesAndDeletesTheSameLines() throws Exception {
        AppDriver.addCartLine(1, 11, 2);
        AppDriver.addCartLine(2, 21, 1);
        AppDriver.login("13800000001");
        // The v1 cart is named in full because the v3 class of the same simple name is imported.
        Activity cart = Robolectric.buildActivity(com.solmedex.ec.ui.acct.CartListActivity.class).setup().get();
        View page = cart.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(page).containsAll(Arrays.asList("红富士苹果 5斤装", "海南香蕉 3斤装")), 10000);
        AppDriver.settle();
        rowOf(page, "海南香蕉 3斤装").findViewById(R.id.cart_more).performClick();
        // The v1 cart's plus and minus are checked in the store, not on screen: banana 1 → 2, then
        // apples 2 → 1.
        AppDriver.waitFor(() -> cartLine(21).get("goodsNum").getAsInt() == 2, 10000);
        AppDriver.settle();
        rowOf(page, "红富士苹果 5斤装").findViewById(R.id.cart_less).performClick();
        AppDriver.waitFor(() -> cartLine(11).get("goodsNum").getAsInt() == 1, 10000);
        AppDriver.settle();
        rowOf(page, "海南香蕉 3斤装").findViewById(R.id.cart_list_delete).performClick();
        // This delete dialog has another layout than the one confirm() expects, so its yes button
        // is dialog_yes, not dialog_ok.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("您确认要删除此商品吗？"));
        dialog.findViewById(R.id.dialog_yes).performClick();
        AppDriver.waitFor(() -> !AppDriver.texts(page).contains("海南香蕉 3斤装"), 10000);
        assertNull(cartLine(21));
        assertTrue(AppDriver.texts(page).contains("红富士苹果 5斤装"));

        // 结算 of all that is left opens the order with its lines
        cart.findViewById(R.id.cart_chekbox).performClick();
        // The select-all box checks just the apple line left, so 结算 opens an order with only that
        // line.
        cart.findViewById(R.id.cart_list_pay).performClick();
        Activity pay = AppDriver.next(5000);
        assertEquals(OrderPayActivity.class, pay.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(pay.findViewById(R.id.order_good_receipt_listview)).contains("红富士苹果 5斤装"), 10000);
    }

    @Test
    public void theOlderListAndGoodsPageAddToTheCartThatTheTabShows() throws Exception {
        AppDriver.login("13800000001");
        // The search list opened straight with the keyword extra "key", so its list of hits loads
        // at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class).putExtra("key", "香蕉");
        Activity search = Robolectric.buildActivity(SearchGoodsListActivity.class, intent).setup().get();
        // The pull-to-refresh wrapper holds the real list, which gives the rows and item clicks.
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) search.findViewById(R.id.goods_list)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("海南香蕉 3斤装"), 10000);
        View row = AppDriver.withText(list, "海南香蕉 3斤装");
        // Climbs from the text view up to the list's direct child, the row that holds the plus and
        // minus buttons.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // two more and one fewer: one in the cart
        row.findViewById(R.id.btn_addgoods).performClick();
        AppDriver.settle();
        row.findViewById(R.id.btn_addgoods).performClick();
        AppDriver.settle();
        row.findViewById(R.id.btn_recgoods).performClick();
        AppDriver.settle();
        // Worked through: plus, plus and minus from no line give 1, with each tap settled before
        // the next so the requests don't overlap.
        assertEquals(1, cartLine(21).get("goodsNum").getAsInt());

        // the older goods page adds two more
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        // performItemClick wants the adapter position, which is the first visible position plus
        // the row's index among the visible children.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity good = AppDriver.next(5000);
        assertEquals(GoodsDetailMessageActivity2.class, good.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("香蕉很新鲜"), 10000);
        AppDriver.settle();
        good.findViewById(R.id.good_fixed_page_add).performClick();
        View specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) specs.findViewById(R.id.order_change_number)).setText("2");
        specs.findViewById(R.id.good_detail_pop_sure).performClick();
        toast("添加购物车成功");
        // The popup's 2 join the existing line: 1 + 2 = 3, with standardId 21 as before.
        assertEquals(3, cartLine(21).get("goodsNum").getAsInt());
        View page = cartTab();
        // The cart tab reads the same store, so it shows 3 for the line that the older screens
        // changed.
        assertEquals("3", text(rowOf(page, "海南香蕉 3斤装"), R.id.cart_change_number));
    }

    private JsonObject cartLine(int standardId) {
        // Looks the line up by standardId alone; the tests expect null here once the line is
        // deleted.
        return server.store.get("cartLines", "standardId", standardId);
    }

    /** The buyer logged in, the main screen's cart tab, once its lines show. */
    private View cartTab() throws Exception {
        // The buyer is logged in before MainActivity starts, so the tab loads the buyer's own
        // lines.
        AppDriver.login("13800000001");
        AppDriver.settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(2).performClick();
        // A one-element array, so the lambda below can hand back the view it finds.
        View[] page = new View[1];
        AppDriver.waitFor(() -> {
            // The fragment manager can hold several fragments; only a CartListFragment whose view
            // has been made is taken.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CartListFragment && fragment.getView() != null) {
                    page[0] = fragment.getView();
                }
            }
            // The shop name shows that the lines have loaded, not just the empty fragment.
            return page[0] != null && AppDriver.withText(page[0], "鲜果小铺") != null;
        }, 10000);
        AppDriver.settle();
        return page[0];
    }

    /** Taps a line's count, types number into the count dialog and confirms it. */
    private static void typeCount(View page, String line, String number) throws Exception {
        // The dialog shown before the tap is kept so that the wait below sees the new count dialog
        // and not an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        rowOf(page, line).findViewById(R.id.cart_change_number).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.dialog_change_number)).setText(number);
        // The positive button sends the typed count, and the callers then wait for the total or
        // the toast.
        count.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** The row of the cart's list that shows text. */
    private static View rowOf(View page, String text) {
        // The search is limited to the cart list, so text elsewhere on the page, such as the
        // bottom bar, isn't matched.
        View list = page.findViewById(R.id.cart_list);
        View view = AppDriver.withText(list, text);
        // Walks up to the list's direct child; if no view shows the text, withText gives null and
        // this line throws.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps 确定 in the confirm dialog that asks message. */
    private static void confirm(String message) {
        // Takes the latest dialog, so it has to be called right after the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is checked before tapping so that confirm can't answer another dialog by
        // mistake.
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
    }
}
