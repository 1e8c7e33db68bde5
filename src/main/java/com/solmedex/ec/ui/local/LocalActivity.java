/*
 * Shows nearby shops in a pull-to-refresh ViewPager, paging shop search results 20 at a time by
 * city code and an optional category code. Each accepted page is appended to mShopsList and pushed
 * into LocalAdapter. curPage holds the next page to request and goes back to 1, after the list is
 * cleared, whenever the city or the filter code changes. A city picked in CitySelectActivity comes
 * back through onActivityResult to setCityName, which reloads only when the code differs. With no
 * chosen city, loadData uses the cached request, which sends no city code.
 */
package com.solmedex.ec.ui.local;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.pullfresh.extras.viewpager.PullToRefreshViewPager;
import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.LocalAdapter;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShopSearchReq;
import com.solmedex.ec.http.resp.shop.ShopSearchResp;
import com.solmedex.ec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的店铺
 */
public class LocalActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "LocalFragment";
	private TextView filter;// 筛选
	private List<ShopSearchResp.ShopItem> mShopsList;// 所有的店铺
	private PullToRefreshViewPager mPullToRefreshViewPager;
	private LocalAdapter localAdpter;
	/**
	 * Empty means no category filter: only a non-empty value is sent as the request code, and it
	 * is kept across pages and city changes until the popup supplies a new one.
	 */
	private String mShopSearchCode = ""; // 店铺分类查询 拼凑
	private TextView mCityTextView;
	private TextView search;// 搜索
	private FilterPopWindow popWindow;
	/**
	 * The next page to request: each request sends it and then increments it, so after pages 1 and
	 * 2 have been requested it holds 3.
	 */
	private int curPage = 1;
	/**
	 * Null until setCityName sets it; updateHttpData sends it as it is, even when null.
	 */
	private String cityCode;
	private String mCityName;

	@Override
	protected void findView() {
		filter = (TextView) $(R.id.btn_fit);
		mPullToRefreshViewPager = (PullToRefreshViewPager) $(R.id.local_viewpager);
		//主页城市定位问题
		mCityTextView = (TextView) $(R.id.city);
		SetCityTextView();

		search = (TextView) $(R.id.btn_search);
	}

	/**
	 * Label preference: the chosen city name, then the city from the location held by
	 * ECApplication, then the select-city prompt when there is neither a location nor a non-empty
	 * city.
	 */
	private void SetCityTextView() {
		LogUtils.I(TAG, "getCityName = "+mCityName);

		if (mCityName != null && mCityName.length() > 0) {

			mCityTextView.setText(mCityName);

		} else {
			ECApplication ecapplication = (ECApplication) getApplication();
			AMapLocation location = ecapplication.getGaodeLocation();

			if (location != null) {
				String city = location.getCity();
				LogUtils.I(TAG, "location.getCity() = "+city);
				//city最好不为空了
				if(city!= null && !city.equals("")){
					mCityTextView.setText(location.getCity());
				}else{
					mCityTextView.setText("点击选择城市");
				}
			} else {
				mCityTextView.setText("点击选择城市");
			}
		}

	}
    /**
     * 这个是外面改变city的时候调用
     */
	public void setCityName(CharSequence cityName,String citycode) {
		if (mCityTextView != null) {
			mCityTextView.setText(cityName);
		}

		// With the same code, only the label changes and the loaded list and page counter are
		// kept; a null citycode while cityCode is also null falls through and reloads.
		if(cityCode!=null  && cityCode.equals(citycode)){
			return;
		}

		cityCode = citycode;

		//更具cityCode去找商家
		if(mShopsList !=null ){
			mShopsList.clear();
		}
		localAdpter.resetData(mShopsList);
		localAdpter.notifyDataSetChanged();
		// Reset after clearing, so the new city's results start again at page 1.
		curPage =1;
		//更新数据
		updateHttpData();
	}

	@Override
	protected void regListener() {
		filter.setOnClickListener(this);
		mCityTextView.setOnClickListener(this);
		search.setOnClickListener(this);

		// Pull-down only ends the refresh indicator without reloading; pull-up fetches the next
		// page and appends it.
		mPullToRefreshViewPager.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshViewPager.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ViewPager>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {
				mPullToRefreshViewPager.onRefreshComplete();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
				updateHttpData();
			}
		});
	}

	@Override
	protected void loadData() {
		LogUtils.I(TAG, "loadData   = name=="+mCityName);
		// mCityName is assigned only in onActivityResult, so until a city has been picked this
		// takes the cached, city-less branch.
		if(mCityName == null || mCityName.isEmpty()){
			//如果没有选择城市 先去取缓存
			updateHttpDataByCache();
			LogUtils.I(TAG, "loadData   = updateHttpDataByCache");
		}else{
			//有城市就直接获取最新的
			LogUtils.I(TAG, "loadData   = cityCode== "+cityCode);
			// A city name without a code returns here, before the page margin and adapter below
			// are set up.
			if(cityCode == null){
				return ;
			}

			if(cityCode.isEmpty()){
				return ;
			}

			curPage = 1;
			updateHttpData();
			LogUtils.I(TAG, "loadData   = updateHttpData");
		}

		// The adapter is built over mShopsList as it is at this point, which is null until a page
		// has been saved; saveShopSearch later calls resetData with the filled list.
		ViewPager viewPager = mPullToRefreshViewPager.getRefreshableView();
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.pager_margin));
		// 设置数据
		localAdpter = new LocalAdapter(getContext(), mShopsList);
		viewPager.setAdapter(localAdpter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A non-empty code chosen in the popup replaces mShopSearchCode, clears the list and
		// reloads from page 1.
		case R.id.btn_search:
			// 弹出店铺分类筛选
			popWindow = new FilterPopWindow(getContext());
			popWindow.setPopupWidowDropDown(v);
			popWindow.setCode(new FilterPopWindow.setSearchCode() {

				@Override
				public void setShopSearchCode(String code) {
					if (code == null || code.isEmpty()) {
						return;
					}

					// 1.保存 拼凑值
					mShopSearchCode = code;

					// 2. 清空原有数据
					if (mShopsList != null) {
						mShopsList.clear();
					}
					localAdpter.resetData(mShopsList);
					localAdpter.notifyDataSetChanged();
					curPage = 1;
					// 3.刷新
					updateHttpData();
				}
			});

			break;
		case R.id.city:
			Intent intentse = new Intent(getContext(), CitySelectActivity.class);
			// Request code 256 is matched again in onActivityResult to read the picked city.
			startActivityForResult(intentse, 256);
			break;
		case R.id.btn_fit:
			finish();
			break;
		}
	}

	private void updateHttpDataByCache() {
		ShopSearchReq req = new ShopSearchReq();
		// 1.拼凑搜索
		if (mShopSearchCode != null && !mShopSearchCode.isEmpty()) {
			req.setCode("" + mShopSearchCode);
		}

		LogUtils.I(TAG, "mShopSearchCode = "+mShopSearchCode);
		LogUtils.I(TAG, "curPage = "+curPage);

		// The cached request sends the current page and then advances curPage, so a later pull-up
		// asks for the next page.
		req.setPage(curPage++);
		req.setRows(20);

		// Both onCache and onSuccess pass a result that processHttpError accepts to
		// saveShopSearch; onCache returns false when the cached result is rejected. onFinished
		// does nothing, so this path never ends the refresh indicator.
		HttpUtil.postToCache(0, req, new HttpCacheCallback<ShopSearchResp>() {

			@Override
			public void onSuccess(ShopSearchResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					// 取到的就是可用的
					saveShopSearch(result);
				}
			}

			@Override
			public boolean onCache(ShopSearchResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					// 取到的就是可用的
					saveShopSearch(result);
					return true;
				}

				// 取出错误了
				return false;
			}

			@Override
			public void onFinished() {
			}
		});
	}

	private void updateHttpData() {
		ShopSearchReq req = new ShopSearchReq();
		// 1.拼凑搜索
		if (mShopSearchCode != null && !mShopSearchCode.isEmpty()) {
			req.setCode("" + mShopSearchCode);
		}
		LogUtils.I(TAG, "cityCode = "+cityCode);
		req.setCitycode(cityCode);
		// Example: with curPage 3 the request asks for page 3 with 20 rows and curPage becomes 4;
		// if onSuccess finds the response rejected it steps back to 3, so the next pull-up retries
		// page 3.
		req.setPage(curPage++);
		req.setRows(20);
		HttpUtil.post(req, new HttpBaseCallback<ShopSearchResp>() {
			@Override
			public void onSuccess(ShopSearchResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					// 取到的就是可用的
					saveShopSearch(result);
				} else {
					// 回退
					curPage--;
				}
			}

			@Override
			public void onFinished() {
				// Ends the indicator started by a pull-up once the request finishes.
				mPullToRefreshViewPager.onRefreshComplete();
			}

		});
	}

	private void saveShopSearch(ShopSearchResp result) {

		LogUtils.I(TAG, "saveShopSearch result.getPageNum() = "+result.getPageNum());
		// A response with null data adds nothing and leaves the adapter untouched.
		if (result.getData() == null) {
			return;
		}

		if(mShopsList == null){
			mShopsList = new ArrayList<ShopSearchResp.ShopItem>();
		}

		// Items are appended, not replaced, so each page extends the list; paths that start over
		// clear mShopsList first.
		for (int i = 0; i < result.getData().size(); ++i) {
			mShopsList.add(result.getData().get(i));
		}

		// 设置进上面的值
		localAdpter.resetData(mShopsList);
		localAdpter.notifyDataSetChanged();

		LogUtils.D(TAG, "localAdpter.getCount = "+localAdpter.getCount());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.I(TAG,"onActivityResult requestCode = "+requestCode);
		LogUtils.I(TAG,"onActivityResult resultCode = "+resultCode);
		LogUtils.I(TAG,"onActivityResult data = "+data);
		// A cancelled pick leaves the city and the list unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		LogUtils.I(TAG,"onActivityResult requestCode = "+requestCode);

		if (requestCode == 256) {
			if (data == null) {
				return;
			}
			
			// Only the city name is checked; a missing citycode reaches setCityName as null.
			if(data.getCharSequenceExtra("city") == null){
				return;
			}

			mCityName = data.getStringExtra("city");
			// setCityName compares against the current cityCode, so it must not be overwritten here
			String selectedCityCode = data.getStringExtra("citycode");

			LogUtils.I(TAG, "mCityName = "+mCityName);
			LogUtils.I(TAG, "cityCode = "+selectedCityCode);
			// 设置进上面的值
			setCityName(mCityName,selectedCityCode);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.fragment_local;
	}

	/**
	 * Left empty: loading comes from loadData, the pull-up listener, and city or filter changes.
	 */
	@Override
	public void requestServer() {
	}
}
