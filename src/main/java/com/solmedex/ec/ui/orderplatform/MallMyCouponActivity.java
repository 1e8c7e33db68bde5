/*
 * Shows the user's mall coupons in three swipeable tabs: a ViewPager of MallMyCouponFragment
 * pages, a TabPageIndicator, and a title bar whose left button finishes the activity. loadData
 * styles the title bar and then builds the pages, each fragment created with a different use-state
 * flag and paired by list position with a title in CONTENT.
 */
package com.solmedex.ec.ui.orderplatform;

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

public class MallMyCouponActivity extends BaseFragmentActivity {
    private ViewPager mViewPager;
    private TabPageIndicator tabPageIndicator;
    private TitleBarView mTitle;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Tab titles are matched by index to mFragments, so their order must follow addFragment: flag
     * "1", then "3", then "4".
     */
    private static final String[] CONTENT = new String[]{"未使用","已使用","已过期"};
    private GifCouponFragmentAdapter adapter;

    public static void startActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, MallMyCouponActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
        // instead of a second one being stacked on it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_mall_my_coupon;
    }

    @Override
    protected void findView() {
        mTitle = $(R.id.titleBarView);
        tabPageIndicator = $(R.id.mall_coupon_indicator);
        mViewPager = $(R.id.mall_coupon_viewpager);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        //设置标题栏
        mTitle.setTitle("我的优惠劵");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setLeftVisible(View.VISIBLE);;

        addFragment();
    }

    /**
     * Runs once from loadData. The flags are passed as strings and sent unchanged by each fragment
     * as its usestate request field.
     */
    private void addFragment(){
        MallMyCouponFragment useFragment = MallMyCouponFragment.newInstance("1");
        mFragments.add(useFragment);
        MallMyCouponFragment noUseFragment = MallMyCouponFragment.newInstance("3");
        mFragments.add(noUseFragment);
        MallMyCouponFragment expiredFragment = MallMyCouponFragment.newInstance("4");
        mFragments.add(expiredFragment);
        adapter = new GifCouponFragmentAdapter(getSupportFragmentManager(),mFragments,CONTENT);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The indicator is attached last, once the pager already has its adapter and pages.
        tabPageIndicator.setViewPager(mViewPager);
    }

    @Override
    public void requestServer() {

    }
}
