/*
 * Drives the merchant's goods screens against the server that AppDriver.start() brings up before
 * each test, and checks both the screens and the goods records in that server's store. Each test
 * reaches the goods management list from the seller's home and acts on rows by the goods names
 * they show. The first test changes shelf state and deletes a good, then checks the buyer's
 * search. The second picks pictures through the Photos provider, fills the publish form, and finds
 * the new good on its shop page. The third edits a good and opens its buyer page. Bimp's shared
 * picture list is cleared whatever happens.
 */
package com.solmedex.ec.ui.acct;

import static com.solmedex.ec.AppDriver.row;
import static com.solmedex.ec.AppDriver.toast;
import static com.solmedex.ec.AppDriver.type;
import static com.solmedex.ec.ui.shop.MerchantTest.back;
import static com.solmedex.ec.ui.shop.MerchantTest.click;
import static com.solmedex.ec.ui.shop.MerchantTest.entry;
import static com.solmedex.ec.ui.shop.MerchantTest.popup;
import static com.solmedex.ec.ui.shop.MerchantTest.pulled;
import static com.solmedex.ec.ui.shop.MerchantTest.salerHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.user.AccountTest;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * The merchant's goods, on and off the shelf, published and edited, as buyers then find them.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPublishTest {

    /**
     * Replaced before every test, so each test starts from the store's seeded goods.
     */
    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void putsGoodsOffAndOnTheShelfAndSearchFollows() throws Exception {
        Activity goods = entry(salerHome(), "商品管理");
        assertEquals(GoodManagerActivity.class, goods.getClass());
        // Rows load asynchronously, so each row lookup below waits until a known name shows up.
        AdapterView<?> list = goods.findViewById(R.id.good_manager_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("云南蓝莓 125g"), 5000);
        // A row offers the opposite of its current state: the apple is on the shelf, so it offers
        // 下架, and the blueberries are off, so they offer 上架.
        assertTrue(AppDriver.texts(row(list, "红富士苹果 5斤装")).containsAll(Arrays.asList("￥29.90", "销量：860", "库存：160", "下架")));
        assertTrue(AppDriver.texts(row(list, "云南蓝莓 125g")).contains("上架"));

        // the apple off the shelf by its row's settings, the blueberries on it by the row's swipe button
        row(list, "红富士苹果 5斤装").findViewById(R.id.publish_good_setting).performClick();
        // The settings popup offers delete and the shelf action; delete is refused and the good
        // stays.
        popup().findViewById(R.id.fare_temp_delete).performClick();
        toast("商品不可以删除");
        row(list, "红富士苹果 5斤装").findViewById(R.id.publish_good_setting).performClick();
        assertEquals("下架", ((TextView) popup().findViewById(R.id.fare_temp_down)).getText().toString());
        popup().findViewById(R.id.fare_temp_down).performClick();
        toast("商品下架成功");
        // Lets the request and the list refresh finish before the next row is looked up, because
        // the row views are rebuilt.
        AppDriver.settle();
        row(list, "云南蓝莓 125g").findViewById(R.id.goods_state).performClick();
        toast("商品上架成功");
        AppDriver.settle();
        // In the store "1" means off the shelf and "0" on it: good 1 is the apple just taken off,
        // and good 10 is the blueberries just put on.
        assertEquals("1", server.store.get("goods", "goodsId", 1).get("onlineState").getAsString());
        assertEquals("0", server.store.get("goods", "goodsId", 10).get("onlineState").getAsString());
        // After the refresh the apple's row offers 上架, matching its new state.
        assertTrue(AppDriver.texts(row(list, "红富士苹果 5斤装")).contains("上架"));
        // the row's delete (which the row keeps hidden) deletes the good, though its toast says otherwise
        row(list, "有机西红柿 2斤装").findViewById(R.id.goods_delete).performClick();
        toast("商品不可以删除");
        AppDriver.waitFor(() -> !AppDriver.texts(list).contains("有机西红柿 2斤装"), 5000);
        // The store record is gone, not just the list row.
        assertNull(server.store.get("goods", "goodsId", 4));
        // The buyer's search follows shelf state: the apple, now off, no longer matches its key,
        // and the blueberries, now on, do.
        assertFalse(search("5斤装").contains("红富士苹果 5斤装"));
        assertTrue(search("蓝莓").contains("云南蓝莓 125g"));
    }

    @Test
    public void publishesAGoodWithPicturesClassAndFreight() throws Exception {
        // Registers Photos under the media authority, so the picker's MediaStore queries return
        // its two pictures.
        Robolectric.setupContentProvider(Photos.class, "media");
        Activity goods = entry(salerHome(), "商品管理");
        goods.findViewById(R.id.btn_publish).performClick();
        Activity picker = AppDriver.next(5000);
        assertEquals(ImagesGridActivity.class, picker.getClass());
        AdapterView<?> photos = picker.findViewById(R.id.photo_grid);
        // The grid shows three cells for the two pictures, and the taps at positions 1 and 2 pick
        // both; the stored good's two gallery entries come from them.
        AppDriver.waitFor(() -> photos.getChildCount() == 3, 5000);
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        photos.performItemClick(photos.getChildAt(2), 2, 2);
        // Confirming the picked pictures opens the publish form.
        picker.findViewById(R.id.btn_dir).performClick();
        Activity publish = AppDriver.next(5000);
        assertEquals(GoodPublishActivity.class, publish.getClass());
        try {
            // Publishing with an empty form fails first on the name.
            publish.findViewById(R.id.btn_publish).performClick();
            toast("请填写商品名称");
            type(publish, R.id.write_name_content, "丹东草莓 2斤装");

            publish.findViewById(R.id.good_add_category).performClick();
            Activity classes = AppDriver.next(5000);
            AdapterView<?> classList = pulled(classes, R.id.fare_manager_listview);
            AppDriver.settle();
            // Picking the top class loads its children into the same list, so the test waits for
            // the child before tapping it.
            click(classList, "生鲜");
            AppDriver.waitFor(() -> AppDriver.withText(classList, "水果") != null, 5000);
            click(classList, "水果");
            // Each picker finishes and hands its choice back to the form; the form shows the pair
            // as "生鲜>水果", and it is stored as categoryCode "001001".
            back(publish, classes);
            publish.findViewById(R.id.good_fare_add).performClick();
            Activity fares = AppDriver.next(5000);
            AdapterView<?> fareList = pulled(fares, R.id.fare_manager_listview);
            AppDriver.settle();
            // This freight picker does not list every template the seller has; the one picked is
            // stored as logisTempId 1.
            assertFalse(AppDriver.texts(fareList).contains("北京同城配送"));
            click(fareList, "全国按件计费");
            back(publish, fares);
            assertTrue(AppDriver.texts(publish.getWindow().getDecorView()).containsAll(Arrays.asList("生鲜>水果", "全国按件计费")));

            // The field ids do not match what they hold: write_price_edittext takes the spec name,
            // write_unit_edittext the stock (stored as currentsalenum 80), and
            // write_reserve_edittext, filled later, the price (6.8).
            type(publish, R.id.write_price_edittext, "2斤装");
            type(publish, R.id.write_unit_edittext, "80");
            type(publish, R.id.good_max_sell_edittext, "10");
            type(publish, R.id.good_min_sell_edittext, "1");
            type(publish, R.id.good_describe_edittext, "香甜多汁");
            publish.findViewById(R.id.btn_publish).performClick();
            // With every field except the price filled, the form refuses the spec as incomplete,
            // and only adding the price lets it publish.
            toast("产品规格填写不完整");
            type(publish, R.id.write_reserve_edittext, "6.8");
            publish.findViewById(R.id.btn_publish).performClick();
            toast("商品发布成功");
        } finally {
            // the picked pictures are shared; the finished screen's onDestroy drops them
            Bimp.tempSelectBitmap.clear();
        }
        // The new good is found by name because its id is given by the server.
        JsonObject good = server.store.get("goods", "goodsName", "丹东草莓 2斤装");
        assertEquals("001001", good.get("categoryCode").getAsString());
        assertEquals(1, good.get("logisTempId").getAsInt());
        assertEquals(2, good.getAsJsonArray("galleryList").size());
        // The uploaded picture's path is stored as a URL under the server's upload folder.
        assertTrue(good.get("imgpath").getAsString().startsWith("http://img.shop.example/img/upload"));
        JsonObject spec = good.getAsJsonArray("standardList").get(0).getAsJsonObject();
        assertEquals(6.8, spec.get("price").getAsDouble(), 0.001);
        assertEquals(80, spec.get("currentsalenum").getAsInt());

        // the shop's page, cheapest first, starts with it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity2.class).putExtra("id", 1);
        Activity shop = Robolectric.buildActivity(ShopDetailActivity2.class, intent).setup().get();
        View grid = ((PullToRefreshBase<?>) shop.findViewById(R.id.goods_listview)).getRefreshableView();
        AppDriver.settle();
        // The first sort click needs to settle before the second one, which gives the
        // cheapest-first order the new 6.8 good appears in.
        shop.findViewById(R.id.rl_price).performClick();
        AppDriver.settle();
        shop.findViewById(R.id.rl_price).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(grid).contains("丹东草莓 2斤装"), 5000);
    }

    @Test
    public void editsAGoodOffTheShelfAndItsPageFollows() throws Exception {
        Activity goods = entry(salerHome(), "商品管理");
        AdapterView<?> list = goods.findViewById(R.id.good_manager_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("云南蓝莓 125g"), 5000);
        // the row's edit (which the row keeps hidden) refuses a good on the shelf
        row(list, "红富士苹果 5斤装").findViewById(R.id.goods_edit).performClick();
        toast("上架商品不可以编辑");
        row(list, "云南蓝莓 125g").findViewById(R.id.goods_edit).performClick();
        Activity edit = AppDriver.next(5000);
        assertEquals(GoodPublishActivity.class, edit.getClass());
        try {
            // The form fills itself from the server: name, spec name, price, stock, class, freight
            // and description.
            AppDriver.waitFor(() -> AppDriver.texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList(
                    "云南蓝莓 125g", "125g", "19.9", "60", "生鲜>水果", "全国按件计费", "当季现摘")), 5000);
            type(edit, R.id.write_name_content, "云南蓝莓 250g");
            type(edit, R.id.write_price_edittext, "250g");
            // As in publishing, write_price_edittext holds the spec name and
            // write_reserve_edittext the price.
            type(edit, R.id.write_reserve_edittext, "35.0");
            edit.findViewById(R.id.btn_publish).performClick();
            toast("商品修改成功");
            // the upload popup came and went
            PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals(edit.getString(R.string.dlg_uploading), ((TextView) loading.getContentView().findViewById(R.id.loading_text)).getText().toString());
            assertFalse(loading.isShowing());
        } finally {
            Bimp.tempSelectBitmap.clear();
        }
        JsonObject good = server.store.get("goods", "goodsId", 10);
        assertEquals(35.0, good.get("price").getAsDouble(), 0.001);
        // The spec keeps id 101, so the edit updated the existing spec instead of adding one, and
        // the untouched second gallery picture keeps its path.
        assertEquals(101, good.getAsJsonArray("standardList").get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals("http://img.shop.example/img/goods10b.png",
                good.getAsJsonArray("galleryList").get(1).getAsJsonObject().get("imgpath").getAsString());

        // a buyer's page of the good
        AppDriver.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailMessageActivity3.class).putExtra("goodid", 10);
        Activity page = Robolectric.buildActivity(GoodsDetailMessageActivity3.class, intent).setup().get();
        AppDriver.waitFor(() -> AppDriver.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("云南蓝莓 250g", "￥35.00")), 10000);
    }

    /** The goods names that a buyer's search for key lists. */
    static List<String> search(String key) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("key", key);
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        View list = ((PullToRefreshBase<?>) search.findViewById(R.id.goods_list)).getRefreshableView();
        AppDriver.settle();
        return AppDriver.texts(list);
    }

    /** The device's pictures (MediaStore): two photos in the camera's folder. */
    public static class Photos extends AccountTest.NoFiles {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor out = new MatrixCursor(projection);
            for (String name : new String[]{"photo1.jpg", "photo2.jpg"}) {
                // Every query rewrites the files in the app's cache dir, so the paths always point
                // to real, decodable pictures.
                File file = new File(getContext().getCacheDir(), name);
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    // A blank 40 by 40 bitmap saved as JPEG is enough for the picker to decode and
                    // show.
                    Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
                } catch (IOException e) {
                    // A failed write ends the query with an unchecked exception, because query
                    // cannot throw IOException.
                    throw new IllegalStateException(e);
                }
                out.addRow(new Object[]{file.getPath(), "Camera"});
            }
            return out;
        }
    }
}
