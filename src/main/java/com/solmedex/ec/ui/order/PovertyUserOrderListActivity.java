/*
 * Hosts four pages of PovertyUserOrderFragment in a tabbed pager, each filtered by a different
 * code passed in its arguments. findView styles the title bar and regListener makes its left image
 * finish the screen. loadData builds the pages and binds them and the tab indicator to the pager.
 */
package com.solmedex.ec.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 扶贫订单列表
 * 
 */
public class PovertyUserOrderListActivity extends BaseFragmentActivity {

	/**
	 * Tab titles by position: entry i labels fragmentList entry i, so both lists keep the same
	 * order and four entries each.
	 */
	private static final String[] CONTENT = new String[] { "全部", "待结算", "结算中", "已结算" };

	private ViewPager mviewpager;
	private TitleBarView title;
	private OrderFragmentPageAdapter orderAdapter;
	/**
	 * Appended to in loadData, four pages per call.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	@Override
	protected int loadLayout() {
		return R.layout.good_order_detail_page;
	}

	@Override
	protected void findView() {
		mviewpager = (ViewPager) $(R.id.order_slid_viewpager);
		title = (TitleBarView) $(R.id.titleBarView1);
		title.setBackground(getResources().getColor(
				R.color.color_head_top_title));
		title.setTitle("我的扶贫订单");
		title.setTitleTextColor(getResources()
				.getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setLeftImage(R.drawable.back_selector);
	}

	@Override
	protected void regListener() {
		// Depends on title having been set in findView first.
		title.setLeftClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {

		// Codes -1, 0, 1 and 2 go to the four tabs in order; each fragment sends its code as the
		// payment-state filter.
		PovertyUserOrderFragment mPage1 = new PovertyUserOrderFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("code", -1);
		mPage1.setArguments(bundle1);
		fragmentList.add(mPage1);

		PovertyUserOrderFragment mPage2 = new PovertyUserOrderFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("code", 0);
		mPage2.setArguments(bundle2);
		fragmentList.add(mPage2);

		PovertyUserOrderFragment mPage3 = new PovertyUserOrderFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("code", 1);
		mPage3.setArguments(bundle3);
		fragmentList.add(mPage3);

		PovertyUserOrderFragment mPage4 = new PovertyUserOrderFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("code", 2);
		mPage4.setArguments(bundle4);
		fragmentList.add(mPage4);

		// Page i appears under CONTENT[i], since the fragment list and titles are passed together.
		orderAdapter = new OrderFragmentPageAdapter(getSupportFragmentManager(), fragmentList, CONTENT);
		mviewpager.setAdapter(orderAdapter);
		orderAdapter.notifyDataSetChanged();
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mviewpager);

	}

	@Override
	public void requestServer() {

	}
}
