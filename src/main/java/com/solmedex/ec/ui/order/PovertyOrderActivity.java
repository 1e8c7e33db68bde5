/*
 * Hosts four order list pages in a swipeable pager under a tab strip, each a PovertyOrderFragment
 * filtered by a different code passed in its arguments. findView styles the title bar and finds
 * the pager, and regListener makes the title's left image close the screen. loadData builds the
 * pages, gives them to OrderFragmentPageAdapter with the tab titles, and binds the indicator to
 * the pager.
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
public class PovertyOrderActivity extends BaseFragmentActivity {
	
	/**
	 * Tab titles read by position: entry i labels fragmentList entry i, so the two lists must keep
	 * the same order and hold four entries each.
	 */
	private static final String[] CONTENT = new String[]{"全部", "待支付", "支付中", "已支付"};
	
	private ViewPager mviewpager;
	private TitleBarView title;
	private OrderFragmentPageAdapter orderAdapter;
	/**
	 * Filled in loadData, which appends four pages per call.
	 */
	private List<Fragment> fragmentList=new ArrayList<Fragment>();
	
	@Override
	protected int loadLayout() {
		return R.layout.good_order_detail_page;
	}

	@Override
	protected void findView() {
		mviewpager = (ViewPager) $(R.id.order_slid_viewpager);
		title = (TitleBarView) $(R.id.titleBarView1);
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setTitle("扶贫订单");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setLeftImage(R.drawable.back_selector);
	}
	
	@Override
	protected void regListener() {
		// Uses the title found in findView, so findView must have run before this.
		title.setLeftClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {
		
		// Each page's "code" goes to the fragment, which sends it as the payment-state filter: -1
		// for the first tab, then 0, 1 and 2 for the next three.
		PovertyOrderFragment  mPage1=new PovertyOrderFragment(); 
		Bundle bundle1 = new Bundle();
		bundle1.putInt("code", -1);
		mPage1.setArguments(bundle1);
		fragmentList.add(mPage1);
		
		PovertyOrderFragment mPage2=new PovertyOrderFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("code", 0);
		mPage2.setArguments(bundle2);
		fragmentList.add(mPage2);
		
		PovertyOrderFragment mPage3=new PovertyOrderFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("code", 1);
		mPage3.setArguments(bundle3);
		fragmentList.add(mPage3);
		
		PovertyOrderFragment mPage4=new PovertyOrderFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putInt("code", 2);
	    mPage4.setArguments(bundle4);
		fragmentList.add(mPage4);
		
		// The adapter gets the fragment list and CONTENT together, so page i shows under tab title
		// i.
		orderAdapter = new OrderFragmentPageAdapter(getSupportFragmentManager(),fragmentList,CONTENT);
		
		mviewpager.setAdapter(orderAdapter);
		orderAdapter.notifyDataSetChanged();
		
		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(mviewpager);
		
	}

	@Override
	public void requestServer() {
		
	}
}
