package com.solmedex.ec.ui.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.goods.SearchShopsListActivity;
import com.solmedex.ec.ui.map.GaoDeMapActivity;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching shops, a shop's page with its goods in three orders, and its place.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Runs before each test, so every test starts with its own backend.
     */
    @Before
    public void startServer() throws Exception {
        AppDriver.start();
    }

    @Test
    public void aShopFromAGoodsPageListsItsGoodsByPriceAndOpensOne() throws Exception {
        // Goods id 2 opens a goods page whose shop is 鲜果小铺.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailMessageActivity3.class).putExtra("goodid", 2);
        Activity good = Robolectric.buildActivity(GoodsDetailMessageActivity3.class, intent).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("鲜果小铺"), 10000);
        // The shop link on the goods page opens that shop's page.
        good.findViewById(R.id.rl_goto_shop).performClick();
        Activity shop = AppDriver.next(5000);
        assertEquals(ShopDetailActivity2.class, shop.getClass());
        View page = shop.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(page).contains("当季鲜果，产地直发"), 10000);
        assertTrue(AppDriver.texts(page).contains("北京鲜果小铺商贸有限公司"));

        // four goods a page: as stored, then dearest first, then cheapest first
        AdapterView<?> grid = (AdapterView<?>) ((PullToRefreshBase<?>) shop.findViewById(R.id.goods_listview)).getRefreshableView();
        // AppDriver.settle is called so the first page of goods is complete before it is compared.
        AppDriver.settle();
        assertEquals(Arrays.asList("红富士苹果 5斤装", "海南香蕉 3斤装", "赣南脐橙 5斤装", "有机西红柿 2斤装"), names(grid));
        // Each tap reloads the grid asynchronously, so the wait watches for the first name to
        // change before the whole list is compared.
        shop.findViewById(R.id.rl_price).performClick();
        AppDriver.waitFor(() -> names(grid).get(0).equals("花生油 5L"), 10000);
        assertEquals(Arrays.asList("花生油 5L", "东北大米 10kg", "赣南脐橙 5斤装", "洗衣液 3kg"), names(grid));
        shop.findViewById(R.id.rl_price).performClick();
        AppDriver.waitFor(() -> names(grid).get(0).equals("山东大葱 5斤装"), 10000);
        assertEquals(Arrays.asList("山东大葱 5斤装", "有机西红柿 2斤装", "海南香蕉 3斤装", "红富士苹果 5斤装"), names(grid));

        // Position count minus 4 is the first of the last four items; with the cheapest-first
        // goods at the end, that is 山东大葱, whose page must then open.
        goodAt(grid, grid.getAdapter().getCount() - 4).performClick();
        Activity next = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.texts(next.getWindow().getDecorView()).contains("山东大葱 5斤装"), 10000);
    }

    @Test
    public void aShopByItsLinkShowsItsPlaceOnTheMap() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("ec://shop?3"))).setup();
        Activity shop = AppDriver.next(5000);
        assertEquals(ShopDetailActivity2.class, shop.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(shop.getWindow().getDecorView()).contains("深圳南山鲜果园"), 10000);
        // The map button on the shop page opens the map screen with this shop's place.
        shop.findViewById(R.id.shopmap).performClick();
        Activity map = AppDriver.next(5000);
        assertEquals(GaoDeMapActivity.class, map.getClass());
        // Shop 3's address and its coordinates, in six decimals with a full-width space between
        // them.
        assertTrue(AppDriver.texts(map.getWindow().getDecorView()).containsAll(Arrays.asList(
                "位置", "深圳市南山区科技园南路2号", "纬度：22.540500　经度：113.953200")));
    }

    @Test
    public void shopSearchFindsShopsByNameAndOpensOne() throws Exception {
        // Started with no key extra, the search screen shows the toast asking for a shop name.
        Robolectric.buildActivity(SearchShopsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchShopsListActivity.class)).setup();
        assertTrue(ShadowToast.showedToast("请输入搜索商铺"));

        // The key 鲜果 must match both fruit shops and leave out the grain shop.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopsListActivity.class).putExtra("key", "鲜果");
        Activity search = Robolectric.buildActivity(SearchShopsListActivity.class, intent).setup().get();
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) search.findViewById(R.id.goods_list)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("南山鲜果园"), 10000);
        assertTrue(AppDriver.texts(list).contains("鲜果小铺"));
        assertTrue(!AppDriver.texts(list).contains("粮油便利店"));

        // Climbs from the name's text view up the parents until it reaches the list's direct
        // child, which is the row that performItemClick takes.
        View row = (View) AppDriver.withText(list, "南山鲜果园").getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // indexOfChild counts from the first visible item, so adding getFirstVisiblePosition gives
        // the adapter position.
        int position = list.indexOfChild(row) + list.getFirstVisiblePosition();
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity shop = AppDriver.next(5000);
        assertEquals(ShopDetailActivity2.class, shop.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(shop.getWindow().getDecorView()).contains("南山本地鲜果园"), 10000);
    }

    /** The names of the goods that a grid holds, in order, after its header. */
    private static List<String> names(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // Every adapter position is read, not just shown rows; views without a goods name view,
        // such as the header, are skipped.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = goodAt(grid, i).findViewById(R.id.goods_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /**
     * Asks the adapter for a new view with no view to reuse, so positions off screen can be read,
     * but the view is not attached to the grid.
     */
    private static View goodAt(AdapterView<?> grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }
}
