/*
 * Order list screen built as a five-tab ViewPager of OrderListFragment instances. Each tab gets a
 * "code" argument from "0" to "4", matched by index to the tab titles in CONTENT. loadData first
 * sends the cart-count request that fills the bubble text and then builds the tabs, opening on the
 * index passed in the "postion" extra. The home, goods and cart items in the bottom bar each send
 * a broadcast action and close the screen.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartCountReq;
import com.solmedex.ec.http.resp.orderplatform.CartCountResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PlatformOrderListActivity extends BaseFragmentActivity {

    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ViewPager mviewpager;
    /**
     * Tab titles, padded with spaces; index i is the title of the fragment whose code is i.
     */
    private static final String[] CONTENT = new String[]{"  全部  ", "未付定金", "已付定金", " 待还款 ", " 已完成 "};
    private TitleBarView title;
    private OrderFragmentPageAdapter orderAdapter;

    private View v_main, v_good, v_cart, v_acct;
    private TextView mBubbleText;

    /**
     * no is stored under the "postion" key, spelled exactly as initFragment reads it, and picks
     * the tab the screen opens on.
     */
    public static void startActivity(Context context, int no) {
        Intent intent = new Intent(context, PlatformOrderListActivity.class);
        intent.putExtra("postion", no);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_platform_order_list;
    }

    @Override
    protected void findView() {

        mviewpager = (ViewPager) $(R.id.order_slid_viewpager);
        title = (TitleBarView) $(R.id.title);

        title.setTitle("我的订单");
        title.setLeftImage(R.drawable.back_selector);
        title.setBackground(getResources().getColor(R.color.color_head_top_title));
        title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        title.setTitleTextSize(18);

        v_main = (View)$(R.id.mall_home_rl);
        v_good = (View)$(R.id.order_good_rl);
        v_cart = (View)$(R.id.order_cart_rl);
        v_acct = (View)$(R.id.order_acct_rl);

        mBubbleText = (TextView)$(R.id.bubble_textview);
    }

    @Override
    protected void regListener() {

        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Home, goods and cart each send an implicit broadcast with their own action string and
        // then finish; the account item only finishes.
        v_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("com.solmedex.ec.gotomain"));
                finish();
            }
        });

        v_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("com.solmedex.ec.gotogood"));
                finish();
            }
        });

        v_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBroadcast(new Intent("com.solmedex.ec.gotocart"));
                finish();
            }
        });

        v_acct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {
        // The count request is asynchronous, so initFragment runs without waiting for it; the
        // bubble text is filled whenever the response arrives.
        CountResult();

        initFragment();
    }

    private void initFragment() {
        OrderListFragment listall = new OrderListFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putString("code", "0");
        listall.setArguments(bundle0);
        fragmentList.add(listall);

        OrderListFragment listnopay = new OrderListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("code", "1");
        listnopay.setArguments(bundle1);
        fragmentList.add(listnopay);

        OrderListFragment listpay = new OrderListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("code", "2");
        listpay.setArguments(bundle2);
        fragmentList.add(listpay);

        OrderListFragment listwait = new OrderListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("code", "3");
        listwait.setArguments(bundle3);
        fragmentList.add(listwait);

        OrderListFragment listover = new OrderListFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putString("code", "4");
        listover.setArguments(bundle4);
        fragmentList.add(listover);

        orderAdapter = new OrderFragmentPageAdapter(getSupportFragmentManager(), fragmentList, CONTENT);
        mviewpager.setAdapter(orderAdapter);
        // With no extra the position defaults to 0, the "all" tab. The pager and the indicator are
        // both set from the same extra so the two agree on the selected tab.
        mviewpager.setCurrentItem(getIntent().getIntExtra("postion", 0));
        orderAdapter.notifyDataSetChanged();
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mviewpager);
        indicator.setCurrentItem(getIntent().getIntExtra("postion", 0));
    }

    private void CountResult() {
        CartCountReq countReq = new CartCountReq();

        HttpUtil.postByUser(countReq, new HttpBaseCallback<CartCountResp>() {

            @Override
            public void onSuccess(CartCountResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // The total is turned into a string with "" before NumberFormat, and the
                    // formatted text is shown in the bubble only when processHttpError returns
                    // true.
                    mBubbleText.setText(NumberFormatUtils.NumberFormat("" + result.getData().getTotalFund()));
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
