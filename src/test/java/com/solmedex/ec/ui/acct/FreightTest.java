/*
 * Drives the seller's freight screens against the Standin server, reaching them from the seller
 * home through MerchantTest helpers. The first test creates a template with a region, puts it in
 * use, adds a province rate and puts that rate in use. The second test edits and deletes a
 * template already in the store, together with its rate. Each step is checked in the store's
 * logistics and logisticsDetails rows. Setting buttons open popups that are read through popup(),
 * so every popup read must follow the click that shows it.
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
import static com.solmedex.ec.ui.shop.MerchantTest.regions;
import static com.solmedex.ec.ui.shop.MerchantTest.resume;
import static com.solmedex.ec.ui.shop.MerchantTest.salerHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Standin;

/**
 * The shop's freight templates and their regional rates, which checkout charges.
 */
@RunWith(RobolectricTestRunner.class)
public class FreightTest {

    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void addsATemplateWithARegionalRateAndPutsBothInUse() throws Exception {
        Activity fares = entry(salerHome(), "运费管理");
        assertEquals(FareManagerActivity.class, fares.getClass());
        View list = fares.findViewById(R.id.fare_manager_listview);
        // Both existing templates show with their charging modes before anything is added.
        AppDriver.waitFor(() -> AppDriver.texts(list).containsAll(Arrays.asList("全国按件计费", "按件收费", "北京同城配送", "按地区收费")), 5000);

        fares.findViewById(R.id.fare_manager_create).performClick();
        Activity add = AppDriver.next(5000);
        assertEquals(AddFareConfigActivity.class, add.getClass());
        // Saving a blank form stops at the first missing choice, the valuation mode, with a toast.
        add.findViewById(R.id.btn_save).performClick();
        toast("计价方式不能为空");
        add.findViewById(R.id.valuate_way).performClick();
        // One step of the wheel selects the mode shown as 按地区收费, which the store saves as type
        // "1".
        wheel(1);
        popup().findViewById(R.id.picker_sure).performClick();
        type(add, R.id.add_fare_config_content, "生鲜冷链");
        type(add, R.id.add_fare_config_address_content, "建国路88号");
        add.findViewById(R.id.delivery_area).performClick();
        Activity province = AppDriver.next(5000);
        click(pulled(province, R.id.delivery_area_listview), "北京市");
        Activity city = AppDriver.next(5000);
        click(pulled(city, R.id.delivery_province_listview), "北京市");
        Activity area = AppDriver.next(5000);
        click(pulled(area, R.id.delivery_city_listview), "朝阳区");
        // Pickers hand their results back innermost first: area to city, city to province, then
        // province to the add screen.
        back(city, area);
        back(province, city);
        back(add, province);
        // The chosen region shows with two spaces between the names, while the store keeps only
        // the district code 110105.
        assertTrue(AppDriver.texts(add.getWindow().getDecorView()).containsAll(Arrays.asList("按地区收费", "北京市  北京市  朝阳区")));
        add.findViewById(R.id.btn_save).performClick();
        toast("保存成功");
        JsonObject template = server.store.get("logistics", "name", "生鲜冷链");
        assertEquals("1", template.get("type").getAsString());
        assertEquals(110105, template.get("area").getAsInt());
        // A new template is saved with state "1", and the 上架 action in its popup later turns it to
        // "0".
        assertEquals("1", template.get("state").getAsString());

        // back in the list: put it in use, then give it the rate of a province
        resume(fares);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("生鲜冷链"), 5000);
        row(list, "生鲜冷链").findViewById(R.id.fare_manager_item_setting).performClick();
        // For a template not in use, the fare_temp_down button reads 上架, so that same button puts
        // the template in use.
        assertEquals("上架", ((TextView) popup().findViewById(R.id.fare_temp_down)).getText().toString());
        popup().findViewById(R.id.fare_temp_down).performClick();
        toast("模板上架成功");
        // template was read before the action and is expected to show the new state, so the test
        // relies on getting the very rows the server updates.
        assertEquals("0", template.get("state").getAsString());
        AppDriver.settle();
        click(list, "生鲜冷链");
        Activity editor = AppDriver.next(5000);
        assertEquals(FareManagerEditorActivity.class, editor.getClass());
        // A template with no rates yet opens its editor with the empty-list toast.
        toast("没有更多了哦！");
        editor.findViewById(R.id.fare_manager_editor_create).performClick();
        Activity rate = AppDriver.next(5000);
        assertEquals(AddFareDetailActivity.class, rate.getClass());
        rate.findViewById(R.id.add_fare_choose_province_content).performClick();
        Activity provinces = AppDriver.next(5000);
        AppDriver.waitFor(() -> AppDriver.withText(provinces.getWindow().getDecorView(), "广东省") != null, 5000);
        // The province is selected through the row's rl_item and confirmed with btn_sure before
        // the rate screen receives the result.
        row(provinces.findViewById(R.id.select_city_list), "广东省").findViewById(R.id.rl_item).performClick();
        provinces.findViewById(R.id.btn_sure).performClick();
        back(rate, provinces);
        rate.findViewById(R.id.btn_save).performClick();
        // A rate without a first price is refused with a toast; 10 then passes, and the province
        // is stored as cityids "44".
        toast("运费价格不为零或空");
        type(rate, R.id.add_fare_first_price_hit, "10");
        rate.findViewById(R.id.btn_save).performClick();
        AppDriver.waitFor(rate::isFinishing, 5000);
        JsonObject detail = server.store.get("logisticsDetails", "logisticsid", template.get("id").getAsInt());
        assertEquals("44", detail.get("cityids").getAsString());
        assertEquals(10.0, detail.get("firstprice").getAsDouble(), 0.001);

        resume(editor);
        View rates = editor.findViewById(R.id.fare_manager_editorlistview);
        // The row text must match exactly, including the two trailing spaces after 元.
        AppDriver.waitFor(() -> AppDriver.texts(rates).containsAll(Arrays.asList("运费：￥10.0元  ", "广东省")), 5000);
        row(pulled(editor, R.id.fare_manager_editorlistview), "广东省").findViewById(R.id.fare_edit_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_down).performClick();
        toast("模板上架成功");
        // The rate is put in use the same way as the template, turning its state to "0".
        assertEquals("0", detail.get("state").getAsString());
    }

    @Test
    public void editsAndDeletesATemplateAndItsRate() throws Exception {
        regions();
        Activity fares = entry(salerHome(), "运费管理");
        View list = fares.findViewById(R.id.fare_manager_listview);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("北京同城配送"), 5000);
        // a template in use can be neither edited nor deleted
        row(list, "全国按件计费").findViewById(R.id.fare_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_edit).performClick();
        toast("上架的父模板不能编辑");
        row(list, "全国按件计费").findViewById(R.id.fare_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_delete).performClick();
        toast("上架的模板不能删除");

        row(list, "北京同城配送").findViewById(R.id.fare_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_edit).performClick();
        Activity edit = AppDriver.next(5000);
        assertEquals(AddFareConfigActivity.class, edit.getClass());
        AppDriver.waitFor(() -> AppDriver.texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("北京同城配送", "按地区收费", "建国路88号")), 5000);
        type(edit, R.id.add_fare_config_content, "北京同城急送");
        edit.findViewById(R.id.btn_save).performClick();
        AppDriver.waitFor(edit::isFinishing, 5000);
        assertEquals("北京同城急送", server.store.get("logistics", "id", 2).get("name").getAsString());
        // Renaming the template leaves its stored area code untouched.
        assertEquals(110105, server.store.get("logistics", "id", 2).get("area").getAsInt());

        // its rate: edited, then deleted
        resume(fares);
        AppDriver.waitFor(() -> AppDriver.texts(list).contains("北京同城急送"), 5000);
        click(list, "北京同城急送");
        Activity editor = AppDriver.next(5000);
        View rates = pulled(editor, R.id.fare_manager_editorlistview);
        // The rate acted on is the second child of the list, both here and after the edit.
        AppDriver.waitFor(() -> AppDriver.texts(rates).contains("运费：￥5.0元  "), 5000);
        ((ViewGroup) rates).getChildAt(1).findViewById(R.id.fare_edit_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_edit).performClick();
        Activity rate = AppDriver.next(5000);
        assertEquals("5.0", ((TextView) rate.findViewById(R.id.add_fare_first_price_hit)).getText().toString());
        type(rate, R.id.add_fare_first_price_hit, "6");
        rate.findViewById(R.id.btn_save).performClick();
        AppDriver.waitFor(rate::isFinishing, 5000);
        JsonObject detail = server.store.get("logisticsDetails", "id", 3);
        assertEquals(6.0, detail.get("firstprice").getAsDouble(), 0.001);
        // Only the first price changed; the rate's cityids stay "11".
        assertEquals("11", detail.get("cityids").getAsString());
        resume(editor);
        AppDriver.waitFor(() -> AppDriver.texts(rates).contains("运费：￥6.0元  "), 5000);
        ((ViewGroup) rates).getChildAt(1).findViewById(R.id.fare_edit_manager_item_setting).performClick();
        popup().findViewById(R.id.fare_temp_delete).performClick();
        // No toast is checked for deleting a rate, so the test waits for the row to leave the
        // store.
        AppDriver.waitFor(() -> server.store.get("logisticsDetails", "id", 3) == null, 5000);

        resume(fares);
        AppDriver.settle();
        row(list, "北京同城急送").findViewById(R.id.fare_manager_item_setting).performClick();
        // Delete goes through now because this template is not in use, unlike the one refused
        // above.
        popup().findViewById(R.id.fare_temp_delete).performClick();
        toast("模板删除成功");
        assertNull(server.store.get("logistics", "id", 2));
        AppDriver.waitFor(() -> !AppDriver.texts(list).contains("北京同城急送"), 5000);
    }

    /** Turns the wheel of the picker shown last by steps items (up). */
    private static void wheel(int steps) {
        // The wheel is the last child of picker_rootview in the popup shown last.
        View wheel = ((ViewGroup) popup().findViewById(R.id.picker_rootview)).getChildAt(((ViewGroup) popup().findViewById(R.id.picker_rootview)).getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // A drag upward from y 400 by steps × 60 pixels: for one step the finger goes from (50,
        // 400) to (50, 340), with events at t, t + 20 and t + 40 ms.
        int y = 400, dy = steps * 60;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, y - dy, 0));
    }
}
