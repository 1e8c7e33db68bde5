package com.solmedex.ec.ui.acct;

import static com.solmedex.ec.ui.shop.MerchantTest.entry;
import static com.solmedex.ec.ui.shop.MerchantTest.popup;
import static com.solmedex.ec.ui.shop.MerchantTest.row;
import static com.solmedex.ec.ui.shop.MerchantTest.salerHome;
import static com.solmedex.ec.ui.shop.MerchantTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.goods.SearchActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Standin;

/**
 * H3-H5: the merchant's goods, on and off the shelf, published and edited, as buyers then find them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPublishTest {

    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void h3PutsGoodsOffAndOnTheShelfAndSearchFollows() throws Exception {
        Activity goods = entry(salerHome(), "商品管理");
        assertEquals(GoodManagerActivity.class, goods.getClass());
        AdapterView<?> list = goods.findViewById(R.id.good_manager_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("云南蓝莓 125g"), 5000);
        assertTrue(AppDriver.texts(row(list, "红富士苹果 5斤装")).containsAll(Arrays.asList("￥29.90", "销量：860", "库存：160", "下架")));
        assertTrue(AppDriver.texts(row(list, "云南蓝莓 125g")).contains("上架"));

        // the apple off the shelf by its row's settings, the blueberries on it by the row's swipe button
        row(list, "红富士苹果 5斤装").findViewById(R.id.publish_good_setting).performClick();
        popup().findViewById(R.id.fare_temp_delete).performClick();
        toast("商品不可以删除");
        row(list, "红富士苹果 5斤装").findViewById(R.id.publish_good_setting).performClick();
        assertEquals("下架", ((TextView) popup().findViewById(R.id.fare_temp_down)).getText().toString());
        popup().findViewById(R.id.fare_temp_down).performClick();
        toast("商品下架成功");
        AppDriver.settle();
        row(list, "云南蓝莓 125g").findViewById(R.id.goods_state).performClick();
        toast("商品上架成功");
        AppDriver.settle();
        assertEquals("1", server.store.get("goods", "goodsId", 1).get("onlineState").getAsString());
        assertEquals("0", server.store.get("goods", "goodsId", 10).get("onlineState").getAsString());
        assertTrue(AppDriver.texts(row(list, "红富士苹果 5斤装")).contains("上架"));
        assertFalse(search("5斤装").contains("红富士苹果 5斤装"));
        assertTrue(search("蓝莓").contains("云南蓝莓 125g"));
    }

    /** The goods names that a buyer's search for key lists. */
    static List<String> search(String key) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key", key);
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View list = ((PullToRefreshBase<?>) search.findViewById(R.id.goods_list)).getRefreshableView();
        AppDriver.settle();
        return AppDriver.texts(list);
    }
}
