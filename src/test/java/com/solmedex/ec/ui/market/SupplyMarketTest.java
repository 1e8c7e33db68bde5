package com.solmedex.ec.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.xutils.x;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.goods.GoodsTest;
import com.solmedex.ec.ui.goods.SearchGoodsListActivity;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;

import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Standin;

/**
 * The older supply-market screens, their class lists and goods, and the older goods page
 * (its reviews and specs). The fragments that no screen hosts are shown in a plain host.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyMarketTest {

    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void marketScreensListClassesAndTheirGoods() throws Exception {
        // the market screen: a tab per first-level class, each with the shown classes and their goods
        Activity market = Robolectric.buildActivity(SupplyMarketingActivity.class).setup().get();
        View page = market.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(page).contains("有机西红柿 2斤装"), 10000);
        assertTrue(AppDriver.texts(page).containsAll(Arrays.asList("生鲜", "粮油", "红富士苹果 5斤装")));
        assertFalse(AppDriver.texts(page).contains("东北大米 10kg"));

        // the older market fragment: the second-level classes in its bar, all goods, then a class's
        Activity host = host(SupplyMarketFragment.class, "");
        View hosted = host.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(hosted).containsAll(Arrays.asList("水果", "蔬菜", "大米", "食用油", "红富士苹果 5斤装")), 10000);
        AppDriver.withText(hosted, "大米").performClick();
        // the list empties, then the class's goods come in
        AppDriver.waitFor(() -> !AppDriver.texts(hosted).contains("红富士苹果 5斤装")
                && AppDriver.texts(hosted).containsAll(Arrays.asList("东北大米 10kg", "￥59.00")), 10000);

        // the one-tab market fragment
        Activity single = host(SupplyMarketing.class, null);
        View shown = single.getWindow().getDecorView();
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("山东大葱 5斤装"), 10000);
        // the goods of a class that come in after another class is chosen are not shown under it
        AppDriver.settle();
        View types = shown.findViewById(R.id.typelist);
        AppDriver.withText(types, "粮油").performClick();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) x.task();
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
        synchronized (server) {
            AppDriver.withText(types, "生鲜").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AppDriver.texts(shown).contains("东北大米 10kg"));
        }
        AppDriver.waitFor(() -> AppDriver.texts(shown).contains("山东大葱 5斤装"), 10000);
    }

    @Test
    public void olderSearchListOpensTheOlderGoodsPage() throws Exception {
        AppDriver.login("13800000001");
        for (int i = 1; i <= 15; i++) {
            server.store.add("comments", "statusID", server.store.get("comments", "statusID", 3).deepCopy()).addProperty("content", "好评" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class).putExtra("key", "斤装");
        Activity search = Robolectric.buildActivity(SearchGoodsListActivity.class, intent).setup().get();
        AdapterView<?> list = (AdapterView<?>) ((PullToRefreshBase<?>) search.findViewById(R.id.goods_list)).getRefreshableView();
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("海南香蕉 3斤装"), 10000);
        assertFalse(AppDriver.texts(list).contains("东北大米 10kg"));
        View row = AppDriver.row(list, "海南香蕉 3斤装");
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Activity good = AppDriver.next(5000);
        assertEquals(GoodsDetailMessageActivity2.class, good.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(good.getWindow().getDecorView()).contains("香蕉很新鲜"), 10000);
        // the reviews' second page (15 a page), asked for again after a pull that found no network
        PullToRefreshBase<?> reviews = good.findViewById(R.id.bill_scrollView);
        System.setProperty("ec.server", "http://127.0.0.1:1");
        GoodsTest.pullUp(reviews);
        AppDriver.settle();
        System.setProperty("ec.server", server.url);
        GoodsTest.pullUp(reviews);
        AppDriver.waitFor(() -> AppDriver.texts(reviews).contains("好评15"), 10000);
        // its name, price, stock and specs, in the popup of "加入购物车" (once the page's answers are in)
        AppDriver.settle();
        good.findViewById(R.id.good_fixed_page_add).performClick();
        View specs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(AppDriver.texts(specs).containsAll(Arrays.asList("海南香蕉 3斤装", "￥15.80", "当前库存：200", "3斤装")));
    }

    /** A plain screen showing one fragment that no screen of the app hosts, with the code argument. */
    private static Activity host(Class<? extends Fragment> fragment, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("fragment", fragment.getName()).putExtra("code", code);
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            Fragment shown = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, shown).commitNow();
        }
    }
}
