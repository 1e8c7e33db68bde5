/*
 * Robolectric tests that drive the app's goods screens against the Standin server that
 * AppDriver.start returns before each test: category and search lists, the recommended selection,
 * a good's page with specs, pictures and reviews, bookmarks and sharing. Each test opens a screen,
 * waits with AppDriver.waitFor for server text to show, acts through clicks or gestures built from
 * MotionEvents, and checks visible texts, toasts, drawables or server.store records. Screens
 * opened by a tap are picked up with AppDriver.next. pullUp is public, so other tests can use it
 * to load a list's next page.
 */
package com.solmedex.ec.ui.goods;

import static com.solmedex.ec.AppDriver.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.app.pullfresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.v2.promotion.PromotionDetailActivity;
import com.solmedex.ec.ui.v3.bookmark.BookmarkActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.ui.v3.market.GalleryActivity;
import com.solmedex.ec.ui.v3.market.MarketClassifySecondActivity;
import com.solmedex.ec.view.dialog.DialogImagePager;
import com.solmedex.ec.view.popupwindow.SharePopup;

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
 * Browsing goods by category, search, the recommended selection, a good's page, its
 * reviews, bookmarks and sharing, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Set anew before each test; some tests add records to its store before opening a screen, so
     * the screen loads the changed data.
     */
    private Standin server;

    /**
     * Runs before every test, so store changes made by one test don't reach the next.
     */
    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void categoryTabPagesTheGoodsOfAMenuAndOpensAGood() throws Exception {
        // 15 goods a page: more apples, for a second page
        for (int i = 1; i <= 15; i++) {
            // Each copy is a deepCopy of good 1 with its own name, so the copies don't share state
            // with the original record.
            JsonObject good = server.store.get("goods", "goodsId", 1).deepCopy();
            good.addProperty("goodsName", "苹果" + i);
            server.store.add("goods", "goodsId", good);
        }
        // The store is changed before MainActivity is built, so the category list loads with the
        // 15 extra goods.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(1).performClick();
        View tabs = main.findViewById(R.id.vp);
        // The category tabs load after the activity starts, so the 水果 label is waited for before
        // it is used.
        AppDriver.waitFor(() -> AppDriver.withText(tabs, "水果") != null, 10000);
        // The label is a text view inside a row; listOf climbs to the list that holds it, and
        // click then taps that row.
        click(listOf(AppDriver.withText(tabs, "水果")), "水果");
        Activity second = AppDriver.next(5000);
        assertEquals(MarketClassifySecondActivity.class, second.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(second.getWindow().getDecorView()).contains("红富士苹果 5斤装"), 10000);
        // The page shows the parent category, the sibling categories and the prices alongside the
        // goods.
        assertTrue(AppDriver.texts(second.getWindow().getDecorView()).containsAll(Arrays.asList("生鲜水果", "水果", "蔬菜", "￥29.90")));

        PullToRefreshBase<?> grid = second.findViewById(R.id.goods_list);
        AdapterView<?> list = (AdapterView<?>) grid.getRefreshableView();
        // With the 15 copies the category holds 18 goods: the first page shows 15, the first
        // pull-up adds the last 3, and the second pull-up finds none and toasts.
        assertEquals(15, list.getCount());
        pullUp(grid);
        AppDriver.waitFor(() -> list.getCount() == 18, 10000);
        pullUp(grid);
        AppDriver.waitFor(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // Paging scrolled the first good out of the visible rows, so the list goes back to the top
        // and waits for that row to be laid out.
        list.setSelection(0);
        AppDriver.waitFor(() -> AppDriver.withText(list, "红富士苹果 5斤装") != null, 2000);
        row(list, "红富士苹果 5斤装").performClick();
        Activity good = AppDriver.next(5000);
        assertEquals(GoodsDetailMessageActivity3.class, good.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("红富士苹果 5斤装"), 10000);
    }

    @Test
    public void searchFindsGoodsByKeywordAndOpensAHit() throws Exception {
        View home = homeTab();
        // rl_search is on the home tab that homeTab waited for.
        home.findViewById(R.id.rl_search).performClick();
        Activity search = AppDriver.next(5000);
        // Opened without a keyword, the search screen first raises the 请输入搜索商品 toast.
        assertEquals(SearchActivity.class, search.getClass());
        // opened without a keyword
        assertTrue(ShadowToast.showedToast("请输入搜索商品"));

        EditText input = search.findViewById(R.id.searchedittext);
        // A keyword that matches nothing gives only a toast.
        input.setText("榴莲");
        search.findViewById(R.id.btn_search).performClick();
        AppDriver.waitFor(() -> "亲，没有找到哦！".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // 5斤装 matches three goods by name, but not the banana, which is a 3斤装 pack.
        input.setText("5斤装");
        search.findViewById(R.id.btn_search).performClick();
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) search.findViewById(R.id.goods_list)).getRefreshableView();
        AppDriver.waitFor(() -> list.getCount() == 3, 10000);
        List<String> shown = AppDriver.texts(list);
        assertTrue(shown.containsAll(Arrays.asList("红富士苹果 5斤装", "赣南脐橙 5斤装", "山东大葱 5斤装", "￥39.90")));
        assertFalse(shown.contains("海南香蕉 3斤装"));

        // Tapping a hit opens that good's page, checked by its name showing.
        row(list, "赣南脐橙 5斤装").performClick();
        Activity good = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("赣南脐橙 5斤装"), 10000);
    }

    @Test
    public void recommendedSelectionShowsItsBannerAndGoods() throws Exception {
        View home = homeTab();
        AdapterView<?> menu = home.findViewById(R.id.market_menu);
        // The menu entry is tapped through click, so the list's item listener runs as on a real
        // tap.
        click(menu, "精品推荐");
        Activity promotion = AppDriver.next(5000);
        assertEquals(PromotionDetailActivity.class, promotion.getClass());
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) promotion.findViewById(R.id.promotion_listview)).getRefreshableView();
        // the list's header row, the banner, then the four goods of the selection
        AppDriver.waitFor(() -> list.getCount() == 6, 10000);
        // Prices here are written ¥39.9, not in the ￥29.90 form used on other screens.
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("红富士苹果 5斤装", "赣南脐橙 5斤装", "¥39.9")));
        // scrollTo is needed because the last goods of the selection are outside the visible rows
        // at first.
        scrollTo(list, "抽纸 24包");

        scrollTo(list, "东北大米 10kg").performClick();
        Activity good = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("东北大米 10kg"), 10000);
    }

    @Test
    public void aGoodsPageByItsLinkShowsSpecsStockPicturesReviewsAndShop() throws Exception {
        AppDriver.login("13800000001");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ec://good?1"))).setup();
        Activity good = AppDriver.next(5000);
        assertEquals(GoodsDetailMessageActivity3.class, good.getClass());
        View page = good.getWindow().getDecorView();
        // The review text is waited for; the page then also shows the good's name, price, shop,
        // the review count (2) and the reviewer's masked name.
        AppDriver.waitFor(() -> AppDriver.texts(page).contains("很甜，个头也大"), 10000);
        // name, price, shop, the number of reviews and the newest one
        assertTrue(AppDriver.texts(page).containsAll(Arrays.asList("红富士苹果 5斤装", "脆甜多汁", "￥29.90", "鲜果小铺", "(2)", "小*")));

        // specs and stock
        good.findViewById(R.id.goods_standar).performClick();
        // The specs open in a PopupWindow, fetched from the application as the latest popup.
        View specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppDriver.texts(specs).containsAll(Arrays.asList("5斤装", "10斤装", "价格：￥29.90", "库存：120")));
        // Picking 10斤装 changes both the shown price and the stock to that spec's values.
        AppDriver.withText(specs, "10斤装").performClick();
        assertTrue(AppDriver.texts(specs).containsAll(Arrays.asList("价格：￥55.00", "库存：40")));
        ((EditText) specs.findViewById(R.id.order_change_number)).setText("");
        // Emptying the quantity field is rejected with a toast as soon as the text changes.
        assertEquals("购买数量不能为空", ShadowToast.getTextOfLatestToast());
        specs.findViewById(R.id.order_less).performClick();
        // Only the start of the toast is compared, so the rest of the message is left free.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购买数量不能低于起售数量"));

        // a review's picture opens the zoomable pager, a detail picture the gallery
        ((ViewGroup) good.findViewById(R.id.image_list)).getChildAt(0).performClick();
        // The zoomable pager is a DialogImagePager fragment placed in android.R.id.content of the
        // activity's FragmentManager, which is why it is looked up there.
        AppDriver.waitFor(() -> good.getFragmentManager().findFragmentById(android.R.id.content) instanceof DialogImagePager, 10000);
        ((ViewGroup) good.findViewById(R.id.ll_img_list)).getChildAt(0).performClick();
        // A detail picture opens GalleryActivity instead, a separate activity.
        Activity gallery = AppDriver.next(5000);
        assertEquals(GalleryActivity.class, gallery.getClass());
    }

    @Test
    public void allReviewsOfAGoodWithTheirPictures() throws Exception {
        // openGood waits for the review text, so the comment row has its data before it is tapped.
        Activity good = openGood(1, "很甜，个头也大");
        good.findViewById(R.id.rl_comment).performClick();
        Activity reviews = AppDriver.next(5000);
        assertEquals(GoodsListCommentActivity.class, reviews.getClass());
        View page = reviews.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(page).contains("包装完好，发货快"), 10000);
        // The page lists only good 1's two reviews; the banana's review must not appear.
        assertTrue(AppDriver.texts(page).containsAll(Arrays.asList("评价(2)", "很甜，个头也大", "小*", "李*板")));
        assertFalse(AppDriver.texts(page).contains("香蕉很新鲜"));

        // the first review's second picture, in the zoomable pager
        ViewGroup first = (ViewGroup) row(reviews.findViewById(R.id.bill_list), "很甜，个头也大");
        ViewGroup pictures = first.findViewById(R.id.image_list);
        // In the first review's row, slot 1 is shown and slot 2 is hidden with INVISIBLE, so the
        // row shows two pictures.
        assertEquals(View.VISIBLE, pictures.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, pictures.getChildAt(2).getVisibility());
        pictures.getChildAt(1).performClick();
        AppDriver.waitFor(() -> reviews.getFragmentManager().findFragmentById(android.R.id.content) instanceof DialogImagePager, 10000);
        // The pager is popped off the back stack before the pull, so the gesture reaches the
        // review list under it.
        reviews.getFragmentManager().popBackStackImmediate();

        PullToRefreshBase<?> scroll = reviews.findViewById(R.id.bill_scrollView);
        pullUp(scroll);
        // The reviews fit on one page, so pulling up only raises the no-more toast.
        AppDriver.waitFor(() -> "没有更多了哦！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void bookmarkAGoodListItAndDeleteIt() throws Exception {
        AppDriver.login("13800000001");
        Activity good = openGood(1, "红富士苹果 5斤装");
        ImageView mark = good.findViewById(R.id.bookmark);
        // icon_mark means not bookmarked and icon_marked bookmarked; drawable compares the
        // resource id each image was created from.
        AppDriver.waitFor(() -> drawable(mark) == R.drawable.icon_mark, 10000);
        mark.performClick();
        AppDriver.waitFor(() -> drawable(mark) == R.drawable.icon_marked, 10000);
        // User 1 now has three collects: the two goods already bookmarked, listed below, plus good
        // 1.
        assertEquals(3, server.store.query("collects", m -> Store.is(m, "userId", 1)).size());

        // account tab > 我的收藏
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        // The user name 小王 shows once the account tab has loaded, and only then is the bookmark
        // entry tapped.
        AppDriver.waitFor(() -> AppDriver.withText(main.findViewById(R.id.vp), "小王") != null, 10000);
        main.findViewById(R.id.rl_bookmark).performClick();
        Activity bookmarks = AppDriver.next(5000);
        assertEquals(BookmarkActivity.class, bookmarks.getClass());
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) bookmarks.findViewById(R.id.goodsmark_listview)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("红富士苹果 5斤装"), 10000);
        assertTrue(AppDriver.texts(list).containsAll(Arrays.asList("海南香蕉 3斤装", "东北大米 10kg")));

        // The delete button asks for confirmation in a dialog, and the record is removed only
        // after 确定 is tapped.
        row(list, "红富士苹果 5斤装").findViewById(R.id.goods_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("确定删除该收藏吗？"));
        AppDriver.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        AppDriver.waitFor(() -> !AppDriver.texts(list).contains("红富士苹果 5斤装"), 10000);
        assertTrue(AppDriver.texts(list).contains("海南香蕉 3斤装"));
        // No collect for good 1 is left in the store, so reopening the good shows the unmarked
        // icon again.
        assertNull(server.store.get("collects", "goodsId", 1));

        ImageView markAgain = openGood(1, "红富士苹果 5斤装").findViewById(R.id.bookmark);
        AppDriver.waitFor(() -> drawable(markAgain) == R.drawable.icon_mark, 10000);
    }

    @Test
    public void shareAGoodCancelledThenShared() throws Exception {
        Activity good = openGood(1, "红富士苹果 5斤装");
        good.findViewById(R.id.share_rl).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The share button shows a SharePopup, whose buttons pick the platform.
        assertTrue(share instanceof SharePopup);
        share.getContentView().findViewById(R.id.qq).performClick();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // A cancelled share raises 分享取消 and also closes the popup.
        assertFalse(share.isShowing());

        // answerForTests(true) makes the following share succeed; the finally block sets it back
        // to false, the setting under which the QQ share above was cancelled, even if an assertion
        // fails.
        Platform.answerForTests(true);
        try {
            good.findViewById(R.id.share_rl).performClick();
            share.getContentView().findViewById(R.id.weibo).performClick();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        } finally {
            Platform.answerForTests(false);
        }
    }

    /** A good's page as its callers open it, once it shows text. */
    private static Activity openGood(int goodsId, String text) throws Exception {
        // The good is chosen by the goodid extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailMessageActivity3.class).putExtra("goodid", goodsId);
        Activity good = Robolectric.buildActivity(GoodsDetailMessageActivity3.class, intent).setup().get();
        // The page is returned only after the given text shows, so callers can use data loaded
        // from the server.
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains(text), 10000);
        return good;
    }

    private static int drawable(ImageView view) {
        // Gives the resource id the drawable was created from, so the bookmark icon can be
        // compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The home tab of a started MainActivity, once its goods show. */
    private static View homeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 抽纸 24包 showing on the home tab marks the goods list as loaded before vp is returned.
        AppDriver.waitFor(() -> AppDriver.withText(main.findViewById(R.id.vp), "抽纸 24包") != null, 10000);
        return main.findViewById(R.id.vp);
    }

    /** Scrolls a list to its end and drags it up past the end, as a user loads the next page. */
    public static void pullUp(PullToRefreshBase<?> view) throws Exception {
        View list = view.getRefreshableView();
        // A list is moved to its last item with setSelection; any other view is scrolled far down
        // instead.
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(((AdapterView<?>) list).getCount() - 1);
        } else {
            list.scrollTo(0, Integer.MAX_VALUE / 2);
        }
        // The drag counts only once the view can scroll no further down, so this waits up to 2
        // seconds for the end.
        AppDriver.waitFor(() -> !list.canScrollVertically(1), 2000);
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the bottom edge, in the middle of the view's width.
        int x = view.getWidth() / 2, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each 60 px higher than the last; on an 800 px view the finger
        // goes from y 790 up to 190.
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        // The release is at the last move's position, 600 px above the start, 120 ms after the
        // press.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    private static AdapterView<?> listOf(View view) {
        // Climbs from the view through its parents until it reaches the enclosing AdapterView.
        while (!(view instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return (AdapterView<?>) view;
    }

    /** Scrolls a list until a row shows text, and gives that row. */
    private static View scrollTo(AdapterView<?> list, String text) throws Exception {
        // Selects positions one by one and stops at the first that brings the text into view, or
        // after the last position.
        for (int i = 0; i < list.getCount() && AppDriver.withText(list, text) == null; i++) {
            list.setSelection(i);
            AppDriver.waitFor(() -> true, 50);
        }
        // The row is looked up among the rows once the scrolling has stopped.
        return row(list, text);
    }

    /** Taps the row of a list that shows text, as a user would. */
    private static void click(AdapterView<?> list, String text) {
        // Only the rows the list currently holds are searched, so the row must already be visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.withText(list.getChildAt(i), text) != null) {
                // A child's index counts from the first visible row, so the adapter position adds
                // getFirstVisiblePosition.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Fails the test when no visible row shows the text, instead of clicking nothing.
        throw new AssertionError("no row shows " + text);
    }
}
