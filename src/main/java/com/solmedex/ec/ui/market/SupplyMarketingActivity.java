/*
 * Builds the market home page as an activity: a ViewPager with a TabPageIndicator, one
 * SupplyMarketFragment2 page for each goods category fetched from the server, and a title bar with
 * back, search, menu, cart and sell buttons. findView binds an empty pager and shows a
 * TipDialogFragment when offline. loadData calls getClassType, which clears the lists and posts
 * MarketGoodsClassQueryReq. On success, addResultToClassLsit adds one page per category and
 * rebinds the pager and indicator. The activity is itself the dialog listener: retry reloads when
 * the network is back, cancel closes the activity, and the settings choice opens Wi-Fi settings
 * and then closes it.
 */
package com.solmedex.ec.ui.market;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.MarketFragmentPageAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.MarketGoodsClassQueryReq;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;
import com.solmedex.ec.http.resp.goods.MarketGoodsClassQueryResp;
import com.solmedex.ec.ui.acct.CartListActivity;
import com.solmedex.ec.ui.acct.GoodPublishActivity;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.utils.AppUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.dialogfragment.TipDialogFragment;
import com.solmedex.ec.view.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/*
 * 供需市场首页
 * 1 跳转搜索页面
 * 2 加载商品显示
 */
public class SupplyMarketingActivity extends BaseFragmentActivity implements View.OnClickListener,TipDialogFragment.TipDialogListener {
	private static final String TAG = "SupplyMarketingActivity";
	private static final String[] CONTENT = new String[] { "    水  果     ",
			"    生  鲜     ", "    肉  类     ", "    家  禽     ",
			"    农  特    ",};
	private ViewPager mViewPager;
	private MarketFragmentPageAdapter mAdapter;
	private TabPageIndicator indicator;
	/**
	 * Page titles, index-aligned with mFragmentList and with mClassList.
	 */
	private List<String> mClassTitles = new ArrayList<String>();
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();

	private TipDialogFragment tipDialogFragment;

	@Override
	protected int loadLayout() {
		return R.layout.market_supply_page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_imageview:
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.finish();
				break;
			case R.id.title_right_imageviewex:
				getContext().startActivity(new Intent(getContext(), SearchActivity.class));
				break;
			case R.id.title_right_imageview:
				// The popup drops down anchored on the tapped menu button.
				TitleBarPopWindows popupWindow = new TitleBarPopWindows(this);
				popupWindow.setPopupWidowDropDown(v);
				break;
			case R.id.btn_shopcart:
				// When isNeedLoginFrist returns false, the cart is not opened.
				if (!UserUtils.isNeedLoginFrist(getContext()))
					return;
				startActivity(new Intent(this,CartListActivity.class));
				break;
			case R.id.btn_sell:
				if (!UserUtils.isNeedLoginFrist(getContext()))
					return;
				// Shoppers go to goods publishing; other users get a toast and are sent to
				// ApplyBusinessActivity.
				if(UserUtils.isUserForShoper()){
					startActivity(new Intent(this, GoodPublishActivity.class));
				}else{
					Toast.makeText(this, "请先开通商户", Toast.LENGTH_LONG).show();
					startActivity(new Intent(this,ApplyBusinessActivity.class));

				}
				break;
		}
	}

	@Override
	protected void findView() {
		mViewPager = (ViewPager) $(R.id.order_slid_viewpager);
		indicator = (TabPageIndicator) $(R.id.indicator);
		tipDialogFragment = new TipDialogFragment();
		// The offline dialog is shown only if the network is down when the views are bound.
		if (!AppUtil.isNetworkAvailable(this)) {
			LogUtils.I("TAG", "findView:");
			tipDialogFragment.show(getSupportFragmentManager(), "tipDialogFragment");
		}
		// This adapter has no pages yet; addResultToClassLsit replaces it once the categories
		// arrive.
		mAdapter = new MarketFragmentPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		indicator.setViewPager(mViewPager);
	}

	@Override
	protected void regListener() {

		// Registers this activity as the click handler for the five title-bar and action buttons
		// handled in onClick.
		ImageView btn_back = (ImageView) findViewById(R.id.title_left_imageview);
		btn_back.setOnClickListener(this);
		ImageView btn_search = (ImageView) findViewById(R.id.title_right_imageviewex);
		btn_search.setOnClickListener(this);
		ImageView btn_menu = (ImageView) findViewById(R.id.title_right_imageview);
		btn_menu.setOnClickListener(this);
		ImageView btn_shopcart = (ImageView) findViewById(R.id.btn_shopcart);
		btn_shopcart.setOnClickListener(this);
		Button btn_sell = (Button) findViewById(R.id.btn_sell);
		btn_sell.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		getClassType();
	}

	@Override
	public void requestServer() {

	}
	/**
	 * Categories in the order the server sent them, one for each page in mFragmentList.
	 */
	private List<GoodsClassQueryResp.ClassItem> mClassList = new ArrayList<GoodsClassQueryResp.ClassItem>();

	private void getClassType(){
		// All three lists are cleared before every request, so a reload through the dialog's retry
		// button builds the pages again instead of adding duplicates.
		if(mClassList==null)
			mClassList = new ArrayList<GoodsClassQueryResp.ClassItem>();
		mClassList.clear();
		mFragmentList.clear();
		mClassTitles.clear();
		MarketGoodsClassQueryReq req = new MarketGoodsClassQueryReq();
		 HttpUtil.post(req, new HttpBaseCallback<MarketGoodsClassQueryResp>(){
			@Override
			public void onSuccess(MarketGoodsClassQueryResp result) {
				// The categories are added only when processHttpError returns true.
				if(HttpErrorUtil.processHttpError(getContext(), result)){
					addResultToClassLsit(result.getData().getCategoryList());
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}
	/**
	 * Adds one page per category; null or empty data leaves the pager unchanged.
	 */
	protected void addResultToClassLsit(List<GoodsClassQueryResp.ClassItem> data ) {
		if(data == null ||data.isEmpty())
			return ;
		for(GoodsClassQueryResp.ClassItem item : data){
			mClassList.add(item);
			LogUtils.I("NSB02","frist add item code = "+item.getCode()+", name = " +item.getName());
			SupplyMarketFragment2 fragment = new SupplyMarketFragment2();
			// Each page receives its category code in its arguments under the key "code".
			Bundle bundle = new Bundle();
			bundle.putString("code", item.getCode());
			fragment.setArguments(bundle);
			mFragmentList.add(fragment);
			mClassTitles.add(item.getName());
			// A new adapter is built and the pager and indicator are rebound on every pass. With 3
			// categories, 3 adapters are created, and the last one holds all 3 pages.
			mAdapter = new MarketFragmentPageAdapter(getSupportFragmentManager(),mFragmentList, mClassTitles);
			mViewPager.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			indicator.setViewPager(mViewPager);
			indicator.notifyDataSetChanged();
		}
	}
	@Override
	public void onDialogPositiveClick(DialogFragment dialogFragment) {
		tipDialogFragment.dismiss();
		// The dialog is dismissed, then the network is checked again. While still offline it is
		// shown again; once online, the categories are reloaded.
		if (!AppUtil.isNetworkAvailable(this)) {
			tipDialogFragment.show(getSupportFragmentManager(), "tipDialogFragment");
		} else {
			loadData();
		}
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialogFragment) {
		// Declining the offline dialog closes the whole activity.
		this.finish();
	}

	@Override
	public void onDialogNeutralClick(DialogFragment dialogFragment) {
		Intent intent = null;
		// 先判断手机系统的版本  如果API大于10 就是3.0+
		if(Build.VERSION.SDK_INT > 10){
			intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		}else{
			intent = new Intent();
			// Older releases get an explicit component for the system wireless settings screen
			// instead of the action.
			ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction("android.intent.action.VIEW");
		}
		// The activity closes only when an activity to handle the settings intent exists and was
		// started; otherwise nothing happens.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
			this.finish();

		}
	}

}
