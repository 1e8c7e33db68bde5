/*
 * Shows the goods of one index category in a pull-to-refresh list, with banner ads handed to the
 * same adapter, paging 15 items at a time. findView sets the intent's type name as the title and
 * attaches the adapter, and regListener sends item taps to the goods detail screen and both pull
 * directions to getCurrentGoodsList. loadData resets paging, reads the category code from the
 * intent and starts the banner request, and requestServer fetches page one. Goods pages and
 * banners come back through separate callbacks and reach the adapter independently of each other.
 */
package com.solmedex.ec.ui.v2.promotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.PromotionGoodsAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.bean.v2.TGoodsIndexCategorybanner;
import com.solmedex.ec.bean.viewDojo.IbaseAD;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v2.GoodsIndexBannerCategoryReq;
import com.solmedex.ec.http.req.goods.v2.IndexCategoryGoodsQueryByIdReq;
import com.solmedex.ec.http.resp.goods.v2.GoodsIndexCategoryQueryResp;
import com.solmedex.ec.http.resp.goods.v2.IndexCategoryGoodsQueryByIdResp;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PromotionDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TitleBarView main_title;
	private PullToRefreshListView mListView;
	private List<IindexGoodsInfo> mGoodsList = new ArrayList<IindexGoodsInfo>();
	private PromotionGoodsAdapter adapter;
	/**
	 * Last page that returned goods, counting from 1; only a non-empty success changes it.
	 */
	private int mCurIndex = 1;
	private static final String typeCodeKey = "typeCode";
	private static final String typeNameKey = "typeName";
	/**
	 * Index code for both the goods and the banner requests; it is "1" until loadData reads the
	 * intent's typeCode extra.
	 */
	private String currentTypeCode = "1";

	public static void startActivity(Context context, String typeCode, String typeName) {
		Intent intent = new Intent(context, PromotionDetailActivity.class);
		intent.putExtra(typeCodeKey, typeCode);
		intent.putExtra(typeNameKey, typeName);
		context.startActivity(intent);
	}

	@Override
	protected void findView() {
		main_title = (TitleBarView) $(R.id.main_title);
		String typeName = getIntent().getStringExtra(typeNameKey);
		main_title.setBaseType(this, typeName);
		mListView = $(R.id.promotion_listview);
		adapter = new PromotionGoodsAdapter(getContext());
		mListView.setAdapter(adapter);
		// BOTH lets the list be pulled down to reload page one and pulled up to load the next
		// page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_promotion_detail;
	}

	@Override
	protected void regListener() {
		adapter.setCallBack(new PromotionGoodsAdapter.GoodsItemCallBack() {
			@Override
			public void onItemClick(IindexGoodsInfo goodsInfo) {
				GoodsDetailMessageActivity3.startActivity(getContext(), goodsInfo.getGoodsId(), true);
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The code is read when the pull happens, so it is whatever loadData last stored.
				getCurrentGoodsList(currentTypeCode, true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getCurrentGoodsList(currentTypeCode, false);
			}
		});
	}

	protected void getCurrentGoodsList(String typeCode, final boolean isRefresh) {
		IndexCategoryGoodsQueryByIdReq req = new IndexCategoryGoodsQueryByIdReq();
		// A null code, as when the intent carried no typeCode extra, sends no request.
		if (typeCode == null) {
			return;
		}
		req.setIndexCode(typeCode);
		// A refresh asks for page 1; otherwise the next page, e.g. with mCurIndex at 3 a pull-up
		// asks for page 4.
		final int target = isRefresh ? 1 : mCurIndex + 1;
		req.setPage(target);
		req.setRows(15); // 默认每页15
		HttpUtil.post(req, new HttpBaseCallback<IndexCategoryGoodsQueryByIdResp>() {
			@Override
			public void onFinished() {
				// Ends the pull indicator that either pull direction started.
				mListView.onRefreshComplete();
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				LogUtils.I("EC", "+++++HttpBaseCallback:onError " + throwable.toString());
				ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
			}

			@Override
			public void onSuccess(IndexCategoryGoodsQueryByIdResp resp) {
				if (HttpErrorUtil.processHttpError(getContext(), resp)) {
					if (resp.getData() != null && resp.getData().size() > 0) {
						// Items are cleared only once page one has returned goods, so a failed
						// refresh leaves the earlier items in place.
						if (isRefresh && mGoodsList != null) {
							mGoodsList.clear();
						}
						// Advancing only on a non-empty page means an empty next page leaves the
						// counter unchanged, and the next pull-up retries that same page.
						mCurIndex = target;
						addGoodsModelToGoodList(resp.getData());
						adapter.setData(mGoodsList);
					} else {
						// An empty later page only shows a toast that there are no more goods; an
						// empty first page empties the adapter and shows a toast that the category
						// has no goods.
						if (target > 1) {
							ToastUtils.show(getContext(), "没有更多商品了");
						} else {
							adapter.setData(new ArrayList<IindexGoodsInfo>());
							ToastUtils.show(getContext(), "没有找到该分类的商品");
						}
					}
				}
			}
		});
	}

	/**
	 * Wraps each GoodsByCodeModel in an IndexGoodsInfo and appends it to mGoodsList in server
	 * order; null or empty input adds nothing.
	 */
	protected void addGoodsModelToGoodList(List<GoodsByCodeModel> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (GoodsByCodeModel m : list) {
			IndexGoodsInfo g = new IndexGoodsInfo(m);
			mGoodsList.add(g);
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void loadData() {
		// Resets paging and the list, then reads the category code before loadADInfo uses it.
		mCurIndex = 1;
		mGoodsList.clear();
		currentTypeCode = getIntent().getStringExtra(typeCodeKey);
		loadADInfo();
	}

	@Override
	public void requestServer() {
		getCurrentGoodsList(currentTypeCode, true);
	}

	/**
	 * Fetches the banner list for currentTypeCode, so it relies on loadData having read the code
	 * first; its result goes to the adapter apart from the goods pages.
	 */
	private void loadADInfo() {
		GoodsIndexBannerCategoryReq req = new GoodsIndexBannerCategoryReq();
		req.setIndexCode(currentTypeCode);
		HttpUtil.post(req, new HttpBaseCallback<GoodsIndexCategoryQueryResp>() {
			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(GoodsIndexCategoryQueryResp resp) {
				// Banners reach the adapter only when processHttpError accepts the response.
				if (HttpErrorUtil.processHttpError(PromotionDetailActivity.this, resp)) {
					List<TGoodsIndexCategorybanner> l = resp.getData().getGoodsIndexCategorybanner();
					adapter.setBannerData(convert(l));
				}
			}
		});
	}

	/**
	 * Copies each banner into a new list typed as IbaseAD, which TGoodsIndexCategorybanner is
	 * assignable to, keeping server order.
	 */
	private List<IbaseAD> convert(List<TGoodsIndexCategorybanner> list) {
		List<IbaseAD> result = new ArrayList<IbaseAD>();
		for (TGoodsIndexCategorybanner b : list) {
			result.add(b);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
