package com.solmedex.ec.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.AppDriver;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadRegionData;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.ui.user.SalerActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Standin;

/**
 * H1, H2: applying to open a shop, and the merchant's home with its funds, shop and grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    private Standin server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.start();
    }

    @Test
    public void h1ABuyerAppliesToOpenAShop() throws Exception {
        AppDriver.login("13800000001");
        sellerEntry();
        toast("请先开通商户");
        Activity apply = AppDriver.next(5000);
        assertEquals(ApplyBusinessActivity.class, apply.getClass());
        AppDriver.settle();
        assertEquals("13800000001", ((EditText) apply.findViewById(R.id.apply_business_phone)).getText().toString());
        ((EditText) apply.findViewById(R.id.apply_business_name)).setText("小王果园");
        apply.findViewById(R.id.btn_applybusiness).performClick();
        toast("商户经营范围不为空");
        ((EditText) apply.findViewById(R.id.apply_business_limit)).setText("水果零售");
        apply.findViewById(R.id.btn_applybusiness).performClick();
        toast("提交成功!我们的客服将于2个工作日内联系您！请保持电话畅通");
        assertTrue(apply.isFinishing());
        assertEquals("小王果园", server.store.get("businessApplies", "userId", 1).get("companyName").getAsString());

        // on reopening the application shows and cannot be sent again
        Activity again = Robolectric.buildActivity(ApplyBusinessActivity.class).setup().get();
        AppDriver.waitFor(() -> "水果零售".equals(((EditText) again.findViewById(R.id.apply_business_limit)).getText().toString()), 5000);
        assertEquals("小王果园", ((EditText) again.findViewById(R.id.apply_business_name)).getText().toString());
        again.findViewById(R.id.btn_applybusiness).performClick();
        toast("亲，您的申请已经提交过，请耐心等候我们客服的联系...");
    }

    @Test
    public void h2TheMerchantHomeShowsFundsShopAndGrid() throws Exception {
        Activity saler = salerHome();
        AppDriver.waitFor(() -> AppDriver.texts(saler.getWindow().getDecorView()).containsAll(Arrays.asList(
                "鲜果小铺", "当季鲜果，产地直发", "￥2680.50", "￥2380.50", "￥300.00")), 5000);
        AdapterView<?> grid = saler.findViewById(R.id.shopgridview);
        assertEquals(Arrays.asList("商品管理", "商户订单", "运费管理", "退款管理", "活动管理", "优惠券管理", "商户设置"),
                AppDriver.texts(grid));
    }

    /** The merchant logs in, opens the account tab's 我是卖家 and gets the merchant home. */
    public static Activity salerHome() throws Exception {
        AppDriver.login("13800000002");
        sellerEntry();
        Activity saler = AppDriver.next(5000);
        assertEquals(SalerActivity.class, saler.getClass());
        return saler;
    }

    private static void sellerEntry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_buts)).getChildAt(3).performClick();
        main.findViewById(R.id.rl_seller).performClick();
    }

    /** The merchant home's grid entry named name, and the screen it opens. */
    public static Activity entry(Activity saler, String name) throws Exception {
        AdapterView<?> grid = saler.findViewById(R.id.shopgridview);
        View cell = row(grid, name);
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        return AppDriver.next(5000);
    }

    /** The row of a list that shows text. */
    public static View row(View list, String text) {
        View view = AppDriver.withText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for a list row under root that shows text and taps it, as a user would. */
    public static void click(View root, String text) throws Exception {
        AppDriver.waitFor(() -> AppDriver.withText(root, text) != null, 5000);
        View row = AppDriver.withText(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The region names that the app loads at its start, here from this test's backend. */
    public static void regions() throws Exception {
        new LoadRegionData(RuntimeEnvironment.getApplication());
        AppDriver.settle();
        AppDriver.waitFor(() -> !RegionDaoUtil.getNameById(11).isEmpty(), 5000);
    }

    /** Lets a screen come back to the front (its onResume), as when the screen above it finishes. */
    public static void resume(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** Waits until child finishes and hands its result to parent, as the system does. */
    public static void back(Activity parent, Activity child) throws Exception {
        AppDriver.waitFor(child::isFinishing, 5000);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The list inside the pull-to-refresh view id of a screen. */
    public static AdapterView<?> pulled(Activity screen, int id) {
        return (AdapterView<?>) ((PullToRefreshBase<?>) screen.findViewById(id)).getRefreshableView();
    }

    /** Types text into the field id of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    public static void toast(String text) throws Exception {
        AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }
}
