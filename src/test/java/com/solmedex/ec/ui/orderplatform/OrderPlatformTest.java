package com.solmedex.ec.ui.orderplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solmedex.ec.AppDriver;
import com.solmedex.ec.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Standin;

/**
 * I1, I3-I7, I17: entering the order platform, its home, sorts, search, a good and its coupons,
 * and the platform's own cart.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPlatformTest {

    private Standin server;

    @Before
    public void startAsBuyer() throws Exception {
        server = AppDriver.start();
        AppDriver.login("13800000001");
    }

    @Test
    public void enteringShowsTheCustomersCityTheCartTotalAndTheFourTabs() throws Exception {
        OrderPlatformActivity platform = open();
        TextView title = platform.findViewById(R.id.title_center_textview);
        AppDriver.waitFor(() -> "朝阳区".equals(title.getText().toString()), 10000);
        // the badge shows the platform cart's total: 3 x 65.00
        TextView badge = platform.findViewById(R.id.bubble_textview);
        AppDriver.waitFor(() -> badge.getText().toString().startsWith("195"), 10000);
        List<String> bar = AppDriver.texts(platform.findViewById(R.id.order_good_rl).getRootView());
        assertTrue(bar.containsAll(java.util.Arrays.asList("首页", "订货", "购物车", "我的")));

        platform.findViewById(R.id.order_acct_rl).performClick();
        AppDriver.waitFor(() -> AppDriver.texts(tab(platform, OrderAcctInfoFragment.class)).contains("小王便利店"), 10000);
        assertEquals("我的", title.getText().toString());
    }

    /** Opens the platform as its callers do, with OrderPlatformActivity.startActivity. */
    static OrderPlatformActivity open() throws Exception {
        OrderPlatformActivity.startActivity(Robolectric.buildActivity(Activity.class).setup().get());
        return (OrderPlatformActivity) AppDriver.next(5000);
    }

    /** Taps the row of the list in view that shows text, as a user taps a list row. */
    static void clickItem(View view, String text) {
        TextView shown = AppDriver.withText(view, text);
        View row = shown;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The view of the fragment of type that a screen shows, or an empty view. */
    static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return new View(activity);
    }
}
