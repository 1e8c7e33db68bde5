/*
 * Hosts two swipeable tabs, comments and refunds or disputes, in a ViewPager with a tab indicator,
 * plus the title bar's drop-down menu. findView locates the views, and loadData then builds the
 * fragment list and binds the pager and the indicator.
 */
package com.solmedex.ec.ui.shop;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管理
 * 
 */
public class ServiceManagementActivity extends BaseFragmentActivity {
	private TitleBarView title;
	/**
	 * Tab titles are matched by position to mFragmentList, so the two must keep the same order and
	 * length.
	 */
	private static final String[] CONTENT = new String[] { "  评论  ", "  退款&维权  " };
	private ViewPager mViewPager;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	@Override
	protected int loadLayout() {
		return R.layout.good_order_detail_page;
	}
	@Override
	protected void findView() {
		mViewPager = $(R.id.order_slid_viewpager);
		
		title = $(R.id.titleBarView1);
		title.setBaseType(this, R.string.refund_manage);
		title.setRightImage(R.drawable.image_more);
	}
	@Override
	protected void regListener() {
		title.setRightClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
			}
		});
	}
	@Override
	protected void loadData() {
		// Fragments are appended to the field list on each loadData call, and the adapter is
		// created only after the list is filled.
		mFragmentList.add(new CommentFragment());
		mFragmentList.add(new RefundFragment());
		mViewPager.setAdapter(new OrderFragmentPageAdapter(
				getSupportFragmentManager(), mFragmentList, CONTENT));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// Bound after setAdapter, so the indicator finds the pager's pages and titles already in
		// place.
		indicator.setViewPager(mViewPager);
	}
	@Override
	public void requestServer() {

	}
}
