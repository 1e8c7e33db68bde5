/*
 * Shows the seller's orders in five tabs under a title bar. Each tab is a ShoperOrderFragment in a
 * ViewPager with a TabPageIndicator. loadData creates the fragments in the same order as the
 * CONTENT labels and gives fragment i the "code" argument i. That code is the filter the fragment
 * sends with its order query.
 */
package com.solmedex.ec.ui.acct;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
* 生意订单列表
*/
public class ShoperOrderListActivity extends BaseFragmentActivity{

	private OrderFragmentPageAdapter orderAdapter;
	private ViewPager mviewpager;
	private TitleBarView title;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Tab titles by position. Position i belongs to the fragment created with code i, so these two
	 * lists must change together.
	 */
	private static final String[] CONTENT = new String[] { "全部", "待付款",
        "待发货", "待收货", "待评价"};
	@Override
	public void requestServer() {
	}
		
	@Override
	protected void findView() {
		mviewpager = $(R.id.order_slid_viewpager);
		title = $(R.id.titleBarView1);
		title.setBaseType(this, "生意订单");
	    title.setRightImage(R.drawable.image_more);
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new OnClickListener() {
			/**
			 * 标题栏左侧关闭按键
			 */
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the shared title bar drop-down menu, anchored to the right button.
				new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
		// Builds five fragments with codes 0 to 4, each with its own Bundle because a fragment's
		// arguments are kept with that fragment.
		Bundle bundle;
		ShoperOrderFragment fragment = new ShoperOrderFragment();
		bundle = new Bundle();
		bundle.putInt("code", 0);
		fragment.setArguments(bundle);
        fragmentList.add(fragment);
        
        fragment = new ShoperOrderFragment();
        bundle = new Bundle();
		bundle.putInt("code", 1);
		fragment.setArguments(bundle);
        fragmentList.add(fragment);

        fragment = new ShoperOrderFragment();
        bundle = new Bundle();
		bundle.putInt("code", 2);
		fragment.setArguments(bundle);
        fragmentList.add(fragment);
 
        fragment = new ShoperOrderFragment();
        bundle = new Bundle();
		bundle.putInt("code", 3);
		fragment.setArguments(bundle);
        fragmentList.add(fragment);
        
        fragment = new ShoperOrderFragment();
        bundle = new Bundle();
		bundle.putInt("code", 4);
		fragment.setArguments(bundle);
        fragmentList.add(fragment);
        
        // The adapter gets the fragment list and the titles. Both must have the same length and
        // order.
        orderAdapter = new OrderFragmentPageAdapter(getSupportFragmentManager(),
				fragmentList, CONTENT);
        mviewpager.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        // setViewPager is called only after the pager has its adapter, so the indicator can read
        // the pages and their titles.
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mviewpager);
	}

	@Override
	protected int loadLayout() {
		return R.layout.good_order_detail_page;
	}

}
