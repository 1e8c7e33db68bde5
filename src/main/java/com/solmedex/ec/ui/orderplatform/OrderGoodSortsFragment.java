/*
 * Shows a two-level category list next to a paged goods list with pull-to-refresh, plus a footer
 * with the cart's total amount and deposit. On load it fetches the category tree. On each resume
 * it restarts paging, then fetches the goods for the current selection and the cart summary.
 * Category callbacks store the chosen positions, and updateAdapterData turns them into a type id
 * for queryGoodById. The plus and minus callbacks post the change, reload the list from page 1,
 * broadcast a cart change and replace the footer totals with the server's answer. The methods
 * share mCurrentPage, mallGoodInfoItems and mTotalCarNum.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.baidu.location.BDLocation;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderPlatformGoodAdapter;
import com.solmedex.ec.adapter.SortListAdapter;
import com.solmedex.ec.adapter.TwoSortListAdapter;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartCountReq;
import com.solmedex.ec.http.req.orderplatform.MallGoodQuerySortReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberDecreaseReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberIncreaseReq;
import com.solmedex.ec.http.req.orderplatform.QueryGoodByTypeIdReq;
import com.solmedex.ec.http.resp.orderplatform.CartCountResp;
import com.solmedex.ec.http.resp.orderplatform.MallGoodQuerySortResp;
import com.solmedex.ec.http.resp.orderplatform.OrderNumberIncreaseResp;
import com.solmedex.ec.http.resp.orderplatform.QueryGoodByTypeIdResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品列表 <fragment>
 */
public class OrderGoodSortsFragment extends BaseFragment implements
		View.OnClickListener,
		SortListAdapter.UpdateDataSubListener,
		SortListAdapter.UpdateDataSuperListener,
		OrderPlatformGoodAdapter.NumberDecreaseListener,
		OrderPlatformGoodAdapter.NumberIncreaseListener {

	private ListView sortListView;
	private PullToRefreshListView mScrollView;
	private TextView mTotalFund;
	private TextView mDeposit;
	private TextView mSearch;
	private Button mSettleAmount;
	private View mLocationCity;// 城市
	private TextView mCityLocation;// 城市地址
	private SortListAdapter mAdapter;

	private OrderPlatformGoodAdapter goodAdapter;

	private BigDecimal mTotalA; // 合计
	private BigDecimal mDepositA;// 订金
	/**
	 * Cart-wide item count used to block settlement when zero; set from CountResult and the plus
	 * and minus responses, and shifted locally by goodnum while a request is pending.
	 */
	private int mTotalCarNum;
	private BDLocation location;
	
	
	private TextView mCoupon; // 优惠券
	private View mNullGood; // 空商品
	
	/**
	 * Accumulates every page loaded since paging last restarted; only assigned after a non-empty
	 * page, so it stays null until then.
	 */
	private List<QueryGoodByTypeIdResp.MallGoodInfoItem> mallGoodInfoItems; // 基础item
	
	private List<MallGoodQuerySortResp.SuperSortItem> mMallSortLists; //网络请求的分类数据
	
	/**
	 * Next page to request; queryGoodById sends this value and then increments it, so after page 1
	 * is requested it holds 2.
	 */
	private int mCurrentPage = 1; // 默认当前页

	/**
	 * Position 0 means all goods and is queried with type id 0 instead of an adapter item's id.
	 */
	private int mSuperCurrentPosition = 0; // 当前一级分类位置，0 为全品
	/**
	 * -1 means no second-level choice, so queries use the first-level item's id.
	 */
	private int mSubCurrentPosition = -1; // 默认无选择

	@Override
	protected int loadLayout() {
		return R.layout.fragment_order_good_sorts;
	}

	@Override
	protected void findView(View v) {
		sortListView = $(R.id.sort_listview);
		mScrollView = $(R.id.good_scrollView);
		mTotalFund = $(R.id.total_amount_textview);
		mDeposit = $(R.id.deposit_textview);
		mSearch = $(R.id.good_search);
		mSettleAmount = $(R.id.good_settle_accounts);

		mLocationCity = $(R.id.city_location_rl);
		mCityLocation = $(R.id.city_locaton_textview);

		mCoupon = $(R.id.good_coupon);
		mNullGood = $(R.id.background_layout);

		// 一级，二级分类
		mAdapter = new SortListAdapter(getmContext());
		sortListView.setAdapter(mAdapter);

		// 商品列表
		goodAdapter = new OrderPlatformGoodAdapter(getmContext());
		mScrollView.setAdapter(goodAdapter);
	}

	@Override
	protected void regListener() {
		// 滚动表添加刷新功能
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mAdapter.setSubListener(this); // 二级分类回调
		mAdapter.setSuperListener(this); // 一级分类回调

		goodAdapter.setDecreaseListener(this); // 商品 -
		goodAdapter.setIncreaseListener(this); // 商品 +

		// 下拉刷新 ， 上拉加载
		mScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Restarting at page 1 and clearing the items makes the reload replace the
						// list rather than append to it.
						mCurrentPage = 1;
						if (mallGoodInfoItems != null) {
							mallGoodInfoItems.clear();
						}
						updateAdapterData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number was already advanced by the previous query, so this
						// fetches the following page and appends it.
						updateAdapterData();
					}
				});

		mScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (goodAdapter != null) {
						// 列表带刷新头，位置减 1
						QueryGoodByTypeIdResp.MallGoodInfoItem goodInfoItem = goodAdapter.getItem(position - 1);
						if (goodInfoItem != null) {
							OrderGoodDetailActivity.startActivity(getmContext(), goodInfoItem.getGoodssaleid(), goodInfoItem.getGoodsno());
						}
					}
				}
			});

		mSettleAmount.setOnClickListener(this);
		mSearch.setOnClickListener(this);

	}

	@Override
	protected void loadData() {
		ECApplication application = (ECApplication) getActivity().getApplication();
		location = application.getBDLocation();
		// 一级数据请求
		requestSortData();
	}

	@Override
	public void requestServer() {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paging restarts and the cart summary is re-fetched each time the fragment resumes, so
		// the list and footer are rebuilt rather than kept from before.
		mCurrentPage = 1;
		if (mallGoodInfoItems != null) {
			mallGoodInfoItems.clear();
		}
		updateAdapterData();
		CountResult();
	}

	/** 一级分类数据请求 */
	private void requestSortData() {
		// Shown before the request and dismissed in onFinished.
		getLoadingDialog().show();

		MallGoodQuerySortReq querySortReq = new MallGoodQuerySortReq();
		HttpUtil.postByUser(querySortReq, new HttpBaseCallback<MallGoodQuerySortResp>() {

			@Override
			public void onSuccess(MallGoodQuerySortResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result)) {
					// The adapter's first-level items later supply the type ids used by
					// updateDataSuper and updateDataSub.
					mAdapter.setmSuperSorts(result.getData());
					String cityName = result.getCityname();
					if (cityName != null || !"".equals(cityName)) {
						mCityLocation.setText(cityName);
					}
				} else {
					if ("1308".equals(result.getRetCode()) && result.getRetCode() != null) {

					}
				}
			}

			@Override
			public void onFinished() {
				getLoadingDialog().dismiss();
			}
		});

	}

	// 合计
	private void CountResult() {
		CartCountReq countReq = new CartCountReq();

		HttpUtil.postByUser(countReq, new HttpBaseCallback<CartCountResp>() {

			@Override
			public void onSuccess(CartCountResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result) == true) {
					// Only the count is kept; the two amounts go straight to the footer labels.
					mTotalCarNum = result.getData().getTotalNum();
					updateTotalFund(result.getData().getTotalFund(), result.getData().getTotalPayFund());

				}
			}

			@Override
			public void onFinished() {
				
			}
		});

	}

	/** 商品查询 */
	private void queryGoodById(int tpyeId) {
		// -1 is treated as no category, and no request is sent.
		if (tpyeId != -1) {
			QueryGoodByTypeIdReq typeReq = new QueryGoodByTypeIdReq();
			typeReq.setPage(mCurrentPage++);
			// Fixed page size of 20 rows.
			typeReq.setRows(20);
			typeReq.setTypeid(tpyeId);

			HttpUtil.postByUser(typeReq, new HttpBaseCallback<QueryGoodByTypeIdResp>() {

				@Override
				public void onSuccess(QueryGoodByTypeIdResp result) {
					if (HttpErrorUtil.processHttpError(getmContext(), result)) {
						// A non-empty page is appended to the accumulated items and the
						// placeholder is hidden.
						if (result.getData() != null && !result.getData().isEmpty()) {
							mNullGood.setVisibility(View.GONE);
							mScrollView.setVisibility(View.VISIBLE);
							mallGoodInfoItems = TUtils.addData(mallGoodInfoItems, result.getData());
							goodAdapter.setData(mallGoodInfoItems);
							// mTotalCarNum is the whole cart's count from the server (CountResult
							// and the +/- answers), not the cart counts of this category's items.
							if (mallGoodInfoItems != null && !mallGoodInfoItems.isEmpty()) {
								// One broadcast is enough: the loop stops at the first loaded item
								// with a non-zero cart count.
								for (int i = 0; i < mallGoodInfoItems.size(); i++) {
									int carum = mallGoodInfoItems.get(i).getCarnum();
									if (carum != 0) {
										notifyMainActi();
										break;
									}
								}
							}

						} else {
							// 没有更多数据时回退页码
							mCurrentPage = mCurrentPage > 1 ? 
									mCurrentPage - 1 : mCurrentPage;
							if (mCurrentPage == 1) {
								goodAdapter.setData(null);
								goodAdapter.notifyDataSetChanged();
								mNullGood.setVisibility(View.VISIBLE);
								mScrollView.setVisibility(View.GONE);
							}
						}
					}
				}

				@Override
				public void onFinished() {
					// Ends the pull indicator for both refresh directions.
					mScrollView.onRefreshComplete();
				}
			});
		}
	}

	/***
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.good_settle_accounts:
			// Settlement is refused with a toast while the cart-wide count is zero.
			if (mTotalCarNum == 0) {
				ToastUtils.show(getmContext(), "请选取商品");
			} else {
				MallConfirmOrderActivity.startActivity(getmContext(), null);
			}
			break;
		case R.id.good_search:
			startActivity(new Intent(getmContext(), MallSearchGoodActivity.class));
			break;

		default:
			break;
		}

	}

	/***
	 * 二级分类回调实现
	 */
	@Override
	public void updateDataSub(int position, TwoSortListAdapter adapter) {
		// The position is stored even when mAdapter is null; it is then read by updateAdapterData.
		mSubCurrentPosition = position;
		if (mAdapter != null) {
			LogUtils.I("NSB02", "=========position= " + position);
			// Highlights the chosen row in the second-level adapter passed in by the callback.
			adapter.setSelected(position);
			mCurrentPage = 1;
			if (mallGoodInfoItems != null) {
				mallGoodInfoItems.clear();
			}
			// Paging has just been reset, so this query loads page 1 of the chosen second-level
			// category.
			MallGoodQuerySortResp.SubSortItem subItem = adapter.getItem(mSubCurrentPosition);
			queryGoodById(subItem.getId());
		}
	}

	/**
	 * 一级分类回调实现
	 */
	@Override
	public void updateDataSuper(int position) {
		mSuperCurrentPosition = position;
		// Picking a first-level category drops any second-level choice, so later reloads query by
		// the first-level id.
		mSubCurrentPosition = -1;
		if (mAdapter != null) {
			// Marks the chosen first-level row in the category adapter.
			mAdapter.setCurPosition(mSuperCurrentPosition);
			mCurrentPage = 1;
			if (mallGoodInfoItems != null) {
				mallGoodInfoItems.clear();
			}
			if (position == 0) { // 如果是0，即全品
				queryGoodById(0);
			} else {

				MallGoodQuerySortResp.SuperSortItem superItem = mAdapter.getItem(mSuperCurrentPosition);
				queryGoodById(superItem.getId());
			}

		}

	}

	/**
	 * 减 的监听
	 */
	@Override
	public void numberDecrease(Integer goodssaleid, int position, Integer goodnum) {
		if (goodAdapter != null) {
			 // goodnum is added even for a decrease, so the caller is expected to pass a negative
			 // amount here. The local count changes before the server's answer replaces it.
			 mTotalCarNum += goodnum;
			 // The dialog is dismissed in the request callback inside decreaseNum.
			 getLoadingDialog().show();
			 decreaseNum(goodssaleid);
		}
	}

	/**
	 * 加 的监听
	 */
	@Override
	public void numberIncrease(Integer goodssaleid, int position, Integer goodnum) {
		mTotalCarNum += goodnum;
		// Same flow as the decrease path: the count is adjusted first, then the server's totals
		// replace it.
		getLoadingDialog().show();
		increaseNum(goodssaleid);
	}

	/** 减 */
	private void decreaseNum(Integer goodssaleid) {
		// The page is reset and items are cleared before the request, so the reload in onSuccess
		// starts again at page 1.
		mCurrentPage = 1;
		mallGoodInfoItems.clear();
		if (goodssaleid != null) {
			OrderNumberDecreaseReq decreaseReq = new OrderNumberDecreaseReq();
			decreaseReq.setSaleid(goodssaleid);

			// The decrease answer is read with the same response type as increase, carrying the
			// new cart totals.
			HttpUtil.postByUser(decreaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {

				@Override
				public void onSuccess(OrderNumberIncreaseResp result) {
					if (HttpErrorUtil.processHttpError(getmContext(), result)) {
						// The list is reloaded to refresh each item's cart count, then the
						// server's totals overwrite the local mTotalCarNum.
						updateAdapterData();
						notifyMainActi();
						mTotalA = result.getData().getTotalFund();
						mDepositA = result.getData().getTotalPayFund();
						mTotalCarNum = result.getData().getTotalNum();
						updateTotalFund(mTotalA, mDepositA);
					}
				}

				@Override
				public void onFinished() {
					getLoadingDialog().dismiss();
				}
			});
		}
	}

	/** 加*/
	private void increaseNum(Integer goodssaleid) {
		mCurrentPage = 1;
		mallGoodInfoItems.clear();
		if (goodssaleid != null) {
			OrderNumberIncreaseReq increaseReq = new OrderNumberIncreaseReq();
			// Sends a single sale id through the plural setter.
			increaseReq.setSaleids(goodssaleid);

			HttpUtil.postByUser(increaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {

				@Override
				public void onSuccess(OrderNumberIncreaseResp result) {
					if (HttpErrorUtil.processHttpError(getmContext(), result)) {
						// The list is reloaded, a cart change is broadcast, and the footer totals
						// are updated from the response.
						updateAdapterData();
						notifyMainActi();
						mTotalA = result.getData().getTotalFund();
						mDepositA = result.getData().getTotalPayFund();
						mTotalCarNum = result.getData().getTotalNum();
						updateTotalFund(mTotalA, mDepositA);
					}
				}

				@Override
				public void onFinished() {
					getLoadingDialog().dismiss();
				}
			});
		}
	}

	/** 购物车变化通知平台 */
	private void notifyMainActi() {
		// A broadcast with this action string lets receivers registered for it learn that the cart
		// changed.
		Intent changeIntent = new Intent("com.lixin.cast");
		changeIntent.putExtra("index", "changeIntent");
		getmContext().sendBroadcast(changeIntent);

	}

	/***
	 * 更新合计 订金显示
	 */
	private void updateTotalFund(BigDecimal totalFund, BigDecimal totalPayFund) {
		// Both amounts must be present; otherwise the labels keep their previous text.
		if (totalFund != null && totalPayFund != null) {
			// Amounts are converted to double before formatting.
			mTotalFund.setText("合计：" + NumberFormatUtils.MoneyFormat(totalFund.doubleValue()));
			mDeposit.setText("订金：" + NumberFormatUtils.MoneyFormat(totalPayFund.doubleValue()));
		}
	}

	/** 更新适配器数据 */
	private void updateAdapterData() {
		// Maps the selection to a type id. First-level 0 gives id 0. Sub -1 uses the first-level
		// item's id. Otherwise it uses the ctype entry, for example first-level 2 and sub 1 gives
		// getItem(2).getCtype().get(1).getId().
		if (mSuperCurrentPosition == 0) { // 全品
			queryGoodById(0);
		} else {
			if (mAdapter != null) {

				if (mSubCurrentPosition == -1) {
					// 无二级分类
					if (mAdapter.getItem(mSuperCurrentPosition) != null) {
						queryGoodById(mAdapter.getItem(mSuperCurrentPosition).getId());
					}

				} else { // 有二级分类
					if (mAdapter.getItem(mSuperCurrentPosition) != null
							&& mAdapter.getItem(mSuperCurrentPosition).getCtype().get(mSubCurrentPosition) != null) {
						queryGoodById(mAdapter.getItem(mSuperCurrentPosition).getCtype().get(mSubCurrentPosition).getId());
					}
				}
			}
		}
	}

}
