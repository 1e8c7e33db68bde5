/*
 * Fragment that pages shop search results 20 at a time into a pull-to-refresh ViewPager, appending
 * each accepted page to mShopsList and refreshing LocalAdapter. The city name and code come from
 * the hosting MainActivity. SetCityTextView caches that activity in main during findView, and
 * loadData reads it again, so findView must run first. A city pick is started on the activity, and
 * setCityName is the entry point for a new city from outside. A new city code, or a new filter
 * code from the popup, clears the list and restarts at page 1.
 */
package com.solmedex.ec.ui.local;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.pullfresh.extras.viewpager.PullToRefreshViewPager;
import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.MainActivity;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.LocalAdapter;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShopSearchReq;
import com.solmedex.ec.http.resp.shop.ShopSearchResp;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的店铺
 */
public class LocalFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = "LocalFragment";
	private TextView filter;// 筛选
	private List<ShopSearchResp.ShopItem> mShopsList;// 所有的店铺
	private PullToRefreshViewPager mPullToRefreshViewPager;
	private LocalAdapter localAdpter;
	private String mShopSearchCode = ""; // 店铺分类查询 拼凑
	/**
	 * Cast from getActivity() in SetCityTextView, so the host must be a MainActivity.
	 */
	private MainActivity main;
	private TextView mCityTextView;
	private TextView search;// 搜索
	private FilterPopWindow popWindow;
	private int curPage = 1;
	private String cityCode;
	@Override
	protected void findView(View view) {
		filter = (TextView) view.findViewById(R.id.btn_fit);
		mPullToRefreshViewPager = (PullToRefreshViewPager) view.findViewById(R.id.local_viewpager);
		//主页城市定位问题
		mCityTextView = (TextView) view.findViewById(R.id.city);
		SetCityTextView();

		search = (TextView) view.findViewById(R.id.btn_search);
	}

	/**
	 * Label preference: MainActivity's city name, then the city from the location held by
	 * ECApplication, then the select-city prompt.
	 */
	private void SetCityTextView() {
		 main = (MainActivity) getActivity();
		String mCityName = main.getCityName();
		LogUtils.I(TAG, "getCityName = "+mCityName);

		if (mCityName != null && mCityName.length() > 0) {

			mCityTextView.setText(mCityName);

		} else {
			ECApplication ecapplication = (ECApplication) getActivity().getApplication();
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
		// kept.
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

		// Pull-down only ends the refresh indicator; pull-up fetches the next page and appends it.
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
		// The adapter is set up before any request is made, so saveShopSearch and setCityName find
		// localAdpter; mShopsList is still null on a first load.
		ViewPager viewPager = mPullToRefreshViewPager.getRefreshableView();
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.pager_margin));
		// 设置数据
		localAdpter = new LocalAdapter(getmContext(), mShopsList);
		viewPager.setAdapter(localAdpter);

		LogUtils.I(TAG, "loadData   = name=="+main.getCityName());
		// With no city from MainActivity, the cached request runs without a city code; otherwise
		// the code is copied from MainActivity and the first page is fetched.
		if(main.getCityName() == null || main.getCityName().isEmpty()){
			//如果没有选择城市 先去取缓存
			updateHttpDataByCache();
			LogUtils.I(TAG, "loadData   = updateHttpDataByCache");
		}else{
			//有城市就直接获取最新的
			cityCode = main.getCityCode();
			LogUtils.I(TAG, "loadData   = cityCode== "+cityCode);
			// A null or empty city code returns without requesting data. The page margin and
			// adapter are already set up above.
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
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The search button opens SearchActivity with searchshop set to true; the filter button
		// shows the category popup.
		case R.id.btn_search:
			// 进入搜索店铺
			Intent i = new Intent(getmContext(),
					SearchActivity.class);
			i.putExtra("searchshop", true);
			getmContext().startActivity(i);
			break;
		case R.id.city:
			Intent intentse = new Intent(getmContext(), CitySelectActivity.class);
			// Started on the hosting activity, so the result with request code 256 goes to the
			// activity's onActivityResult, not to this fragment.
			getActivity().startActivityForResult(intentse, 256);
			break;
		case R.id.btn_fit:
			popWindow = new FilterPopWindow(getmContext());
			popWindow.setPopupWidowDropDown(v);
			popWindow.setCode(new FilterPopWindow.setSearchCode() {

				@Override
				public void setShopSearchCode(String code) {
					// An empty pick keeps the current filter, list and page.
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

		// The cached request sends curPage and then advances it, so a later pull-up asks for
		// the next page.
		req.setPage(curPage++);
		req.setRows(20);

		// Both onCache and onSuccess pass a result that processHttpError accepts to
		// saveShopSearch; onCache returns false when the cached result is rejected. onFinished
		// does nothing, so this path does not end the refresh indicator.
		HttpUtil.postToCache(0, req, new HttpCacheCallback<ShopSearchResp>() {

			@Override
			public void onSuccess(ShopSearchResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result)) {
					// 取到的就是可用的
					saveShopSearch(result);
				}
			}

			@Override
			public boolean onCache(ShopSearchResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result)) {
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
		// Example: with curPage 2 the request asks for page 2 with 20 rows and curPage becomes 3;
		// a rejected response steps it back to 2, so the next pull-up asks for page 2 again.
		req.setPage(curPage++);
		req.setRows(20);
		HttpUtil.post(req, new HttpBaseCallback<ShopSearchResp>() {
			@Override
			public void onSuccess(ShopSearchResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result)) {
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

		// Appends rather than replaces, so each page extends the list; paths that start over clear
		// mShopsList first.
		for (int i = 0; i < result.getData().size(); ++i) {
			mShopsList.add(result.getData().get(i));
		}

		// 设置进上面的值
		localAdpter.resetData(mShopsList);
		localAdpter.notifyDataSetChanged();

		LogUtils.D(TAG, "localAdpter.getCount = "+localAdpter.getCount());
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
