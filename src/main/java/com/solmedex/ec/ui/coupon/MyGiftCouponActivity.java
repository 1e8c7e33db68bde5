/*
 * Shows the user's own gift coupons in three tabs, each a MyGiftCouponFragment with flag 1, 2 or
 * 3, whose titles come from CONTENT by index. Unlike the picker, it takes no goods ids and returns
 * no result; the back button just closes it, and data loading is left to the fragments.
 */
package com.solmedex.ec.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GifCouponFragmentAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyGiftCouponActivity extends BaseFragmentActivity {
    /**
     * Titles for the tabs, in the same order as the fragments added in addFragment.
     */
    private static final String[] CONTENT = new String[] { "未使用", "已使用", "已过期"};
    private ViewPager mViewPager;
    private TitleBarView mTitle;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();//集合类
    private TabPageIndicator tabPageIndicator;
    private GifCouponFragmentAdapter adapter;


    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyGiftCouponActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override protected int loadLayout() {
        return R.layout.activity_gift_coupon_manage;
    }

    @Override protected void findView() {
        mTitle = $(R.id.titleBarView);
        tabPageIndicator = $(R.id.gift_coupon_indicator);
        mViewPager = $(R.id.gift_coupon_viewpager);
    }

    @Override protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override protected void loadData() {
        mTitle.setTitle("我的礼品劵");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setLeftVisible(View.VISIBLE);

        addFragment();
    }

    private void addFragment() {
        // Each fragment sends its flag value, 1 to 3, as the request param; adding them in this
        // order keeps them aligned with CONTENT.
        MyGiftCouponFragment useFragment = MyGiftCouponFragment.newInstance(1);
        fragmentList.add(useFragment);
        MyGiftCouponFragment noUseFragment = MyGiftCouponFragment.newInstance(2);
        fragmentList.add(noUseFragment);
        MyGiftCouponFragment expiredFragment = MyGiftCouponFragment.newInstance(3);
        fragmentList.add(expiredFragment);

        adapter = new GifCouponFragmentAdapter(getSupportFragmentManager(), fragmentList, CONTENT);
        mViewPager.setAdapter(adapter);
        tabPageIndicator.setViewPager(mViewPager);
    }

    /**
     * Left empty because each fragment issues its own request.
     */
    @Override public void requestServer() {

    }


}
