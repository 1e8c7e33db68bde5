/*
 * Shows a paged, pull-to-refresh list of the user's refund and rights orders, fifteen rows per
 * page. Resuming, pulling down and the adapter's reload callback each reset the page counter and
 * clear the accumulated rows before fetching page one, while pulling up fetches the next page.
 * index holds the next page to request: it advances when a request is built and is rolled back
 * when a page comes back empty or fails. datas accumulates rows across pages, and tapping a row
 * opens the refund detail screen for that order.
 */
package com.solmedex.ec.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.RefundGoodsListAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.ShopOrderRefundQueryReq;
import com.solmedex.ec.http.resp.order.OrderQueryItem;
import com.solmedex.ec.http.resp.order.ShopOrderRefundQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

/**
 *  退款列表页面
 */
public class RefundFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private View mMore;
	/**
	 * Next page number to request, starting at 1.
	 */
	private int index = 1;
	private PullToRefreshListView mListView;

	private RefundGoodsListAdapter mAdapter;

	private List<OrderQueryItem> datas;
	private TextView content;

	@Override
	protected int loadLayout() {
		return R.layout.fragment_coupon_list;
	}

	@Override
	protected void findView(View v) {
		mListView = (PullToRefreshListView) v.findViewById(R.id.couponlistview);
		mMore = v.findViewById(R.id.back_rl);
		content = (TextView) v.findViewById(R.id.tv_content);
		mAdapter = new RefundGoodsListAdapter(getmContext());
		mListView.setAdapter(mAdapter);

	}

	@Override
	protected void regListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// One is subtracted from the clicked position before the adapter lookup, and a
				// null row is ignored.
				OrderQueryItem data = mAdapter.getItem(position - 1);
				if (data != null) {
					Intent intent = new Intent(getmContext(),
							OrderReFundDetailActivity.class);
					intent.putExtra("orderSN", data.getOrderSN());
					LogUtils.I("TAG", "regListener orderSN = "
							+ data.getOrderSN());
					LogUtils.I("TAG", "regListener orderSN = "
							+ data.getOrderSN());

					intent.putExtra("refundstate", data.getRefundState());
					intent.putExtra("rightstate", data.getRightsState());
					intent.putExtra("role", "1");
					getmContext().startActivity(intent);
				}

			}
		});

		// 下拉刷新与上拉加载
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		
		// Lets the adapter trigger a full reload from page one.
		mAdapter.setUpdateData(new RefundGoodsListAdapter.updateCurData() {
			@Override
			public void updataData() {
				index=1;
				if (datas!= null) {
					datas.clear();
				}
				queryOrderDatas();
			}
		});

	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onResume() {
		super.onResume();
		index = 1;
		if (datas!= null) {
			datas.clear();
		}
		queryOrderDatas();
	}

	@Override
	public void requestServer() {
	}

	private void queryOrderDatas() {
		ShopOrderRefundQueryReq req = new ShopOrderRefundQueryReq();
		// Post-increment: the current page is sent, then index moves on. For example, the first
		// load sends page 1 and leaves index at 2.
		req.setPage(index++);
		req.setRows(15);

		HttpUtil.postByUser(req, new HttpBaseCallback<ShopOrderRefundQueryResp>() {

			@Override
			public void onSuccess(ShopOrderRefundQueryResp resp) {
				if (HttpErrorUtil.processHttpError(getmContext(), resp)) {
					if (resp.getData() != null && !resp.getData().isEmpty()) {
						mMore.setVisibility(View.GONE);
						// A non-empty page is added to datas and handed to the adapter, and the
						// empty-state view is hidden.
						datas = TUtils.addData(datas, resp.getData());
						mAdapter.setData(datas);
					} else {
						// An empty page undoes the advance. For example, a first load that returns
						// nothing moves index from 2 back to 1, which shows the empty-state view
						// and clears the adapter. An empty page 3 only moves index from 4 back to
						// 3, so the rows already loaded stay visible.
						index = index > 1 ? index - 1 : index;
						if (index == 1) {
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您还没有接收到维权和退款的信息...");
							mAdapter.setData(null);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			}

			@Override
			public void onFinished() {
				// Ends the refresh indicator whichever way the request finished.
				mListView.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failed request undoes the page advance. The network message appears only when
				// no rows are loaded yet.
				index = index > 1 ? index - 1 : index;
				super.onError(ex, isOnCallback);
				if (datas == null ||  datas.isEmpty()) {
					mMore.setVisibility(View.VISIBLE);
					content.setText("么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getmContext(), "网络异常,请稍后再试");
				}
			}
		});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		index = 1;
		if (datas != null) {
			datas.clear();
		}
		queryOrderDatas();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		queryOrderDatas();
	}

}
