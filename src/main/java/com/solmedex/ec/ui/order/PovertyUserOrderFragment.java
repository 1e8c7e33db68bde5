/*
 * Shows one payment-state page of the user's order flow in a pull-to-refresh list, plus a total
 * income figure. getHttpData pages through the last 30 days, 15 rows at a time, using the shared
 * index counter, and appends the rows to datas for PovertyUserOrderListAdapter. Empty or failed
 * replies step index back and may show the mMore panel. loadData reads the tab's code, starts at
 * page 1 and also calls getTotalFund, a separate request whose result fills totalfund.
 */
package com.solmedex.ec.ui.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.PovertyUserOrderListAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.poverty.PovertyUserIncomeReq;
import com.solmedex.ec.http.req.poverty.PovertyUserOrderFlowReq;
import com.solmedex.ec.http.resp.poverty.PovertyFlowItem;
import com.solmedex.ec.http.resp.poverty.PovertyUserIncomeResp;
import com.solmedex.ec.http.resp.poverty.PovertyUserOrderFlowResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PovertyUserOrderFragment extends BaseFragment {
	
	private PullToRefreshListView mListview;
	private PovertyUserOrderListAdapter mListAdapter;
	private List<PovertyFlowItem> datas;
	private View mMore;
	private TextView content,totalfund;

	private int mOrderType = -1;
	/**
	 * Next page to request; getHttpData sends it and then increments it.
	 */
	private int index = 1;

	@Override
	protected int loadLayout() {
		return R.layout.fragment_poverty_user_order;
	}

	@Override
	protected void findView(View view) {
		mListview = (PullToRefreshListView) view.findViewById(R.id.order_page_listview);
		mMore = view.findViewById(R.id.back_rl);
		content=(TextView) view.findViewById(R.id.tv_content);
		mListAdapter=new PovertyUserOrderListAdapter(getmContext());
		mListview.setAdapter(mListAdapter);
		// BOTH: pulling at the top reloads from page 1, and pulling at the bottom fetches the next
		// page.
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		totalfund=(TextView) view.findViewById(R.id.total_fund);
	}
	

	@Override
	protected void regListener() {
		
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting index and clearing datas lets the reply rebuild the list instead of
				// extending it.
				index = 1;
				if (datas != null) {
					datas.clear();
				}
				getHttpData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getHttpData();
			}
		});

	}

	protected void getHttpData() {
		PovertyUserOrderFlowReq req=new PovertyUserOrderFlowReq();
		Date date = new Date();
		Date begindate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		req.setEndDt(sdf.format(date));
		// The range covers the 30 days up to today, both ends formatted yyyy-MM-dd.
		calendar.add(Calendar.DAY_OF_YEAR, -30);
		begindate = calendar.getTime();
		req.setBegDt(sdf.format(begindate));

		// E.g. index 1 requests page 1 and leaves index at 2 for the next pull-up.
		req.setPage(index++);
		req.setRows(15);
		req.setPayState(mOrderType+"");

		HttpUtil.postByUser(req, new HttpBaseCallback<PovertyUserOrderFlowResp>() {

			@Override
			public void onSuccess(PovertyUserOrderFlowResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result)) {

					if (result.getData() != null && !result.getData().isEmpty()) {
						mMore.setVisibility(View.GONE);
						datas=TUtils.addData(datas, result.getData());
						mListAdapter.setData(datas);
					} else {
						// An empty page undoes the increment; only when index falls back to 1,
						// meaning the first page was empty, is the list cleared and the empty
						// message shown.
						index = index > 1 ? --index : index;
						if (index == 1) {
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您的还没有订单,再接再励...");
							mListAdapter.setData(null);
						}
					}

				} else {
					// For a rejected reply, the increment is undone so the same page is requested
					// again.
					index = index > 1 ? --index : index;
				}
			}

			@Override
			public void onFinished() {
				mListview.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				index = index > 1 ? --index : index;
				// The network message covers the list only if no rows are loaded yet.
				if (datas == null || datas.isEmpty()) {
					mMore.setVisibility(View.VISIBLE);
					content.setText("么么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getmContext(), "网络异常,请稍后再试");
				}

			}
		});
	}

	@Override
	protected void loadData() {
		// A missing "code" argument falls back to -1.
		mOrderType = getArguments().getInt("code", -1);
		// Loading starts here at page 1 with an emptied list, and the income total is fetched
		// alongside it.
		index = 1;
		if (datas != null) {
			datas.clear();
		}
		getHttpData();
		getTotalFund();
	}
	
	/**
	 * Fetches the user's total in a separate request; the count is formatted by
	 * NumberFormatUtils.MoneyFormat into totalfund, and a reply rejected by processHttpError
	 * leaves the text unchanged.
	 */
	private void getTotalFund() {
	    PovertyUserIncomeReq req = new PovertyUserIncomeReq();
	    HttpUtil.postByUser(req, new HttpBaseCallback<PovertyUserIncomeResp>() {

            @Override
            public void onSuccess(PovertyUserIncomeResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    double fund = result.getCount();
                    totalfund.setText(NumberFormatUtils.MoneyFormat(fund));
                }
            }

            @Override
            public void onFinished() {
                
            }
        });
    }

	@Override
	public void requestServer() {
		
	}
}
