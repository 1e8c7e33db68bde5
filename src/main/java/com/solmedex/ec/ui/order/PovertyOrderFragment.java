/*
 * Lists one payment-state page of orders in a pull-to-refresh list that loads more at the bottom
 * and restarts from the top. postHttpData asks for the next 15 orders of the last 30 days using
 * the shared index page counter, appends them to datas and gives that list to
 * PovertyOrderListAdapter. Empty or failed replies step index back and may show the mMore panel.
 * loadData takes the filter code from the arguments, and onResume reloads from page 1. The pay
 * button sends the adapter's selected order numbers and their total to PayTypePovertyActivity.
 */
package com.solmedex.ec.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.PovertyOrderListAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.poverty.PovertyOrderQueryReq;
import com.solmedex.ec.http.resp.poverty.PovertyOrderItem;
import com.solmedex.ec.http.resp.poverty.PovertyOrderQueryResp;
import com.solmedex.ec.ui.pay.PayTypePovertyActivity;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PovertyOrderFragment extends BaseFragment {
	
	
	private Button mBtnPay,mBtnNewOrder;
	private PullToRefreshListView mListview;
	private PovertyOrderListAdapter mListAdapter;
	private List<PovertyOrderItem> datas;
	private View mMore;
	private TextView content;

	/**
	 * Payment-state filter sent with each query; it stays -1 until loadData reads the "code"
	 * argument.
	 */
	private int mOrderType = -1;
	/**
	 * Page the next request will ask for; postHttpData sends it and then increments it, so after
	 * the first page is requested it holds 2.
	 */
	private int index = 1;

	@Override
	protected int loadLayout() {
		return R.layout.fragment_poverty_order_listview;
	}

	@Override
	protected void findView(View view) {
		mBtnPay = (Button) view.findViewById(R.id.btn_pay);
		mBtnNewOrder=(Button) view.findViewById(R.id.btn_neworder);
		mListview = (PullToRefreshListView) view.findViewById(R.id.order_page_listview);
		mMore = view.findViewById(R.id.back_rl);
		content=(TextView) view.findViewById(R.id.tv_content);
		mListAdapter=new PovertyOrderListAdapter(getmContext());
		mListview.setAdapter(mListAdapter);
		// BOTH lets a pull at the top reload and a pull at the bottom fetch the next page.
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
	}
	

	@Override
	protected void regListener() {
		
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Restarting at page 1 and clearing datas makes the reply rebuild the list instead
				// of adding to the old rows.
				index = 1;
				if (datas != null) {
					datas.clear();
				}
				postHttpData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Asks for page index, which already points one past the last page requested.
				postHttpData();
			}
		});


		mBtnPay.setOnClickListener(new View.OnClickListener(){
            
            @Override
            public void onClick(View v) {
                ArrayList<String> ordersns=mListAdapter.getOrderSNList();
                 double totalfund=mListAdapter.getSelTotalFund();
                // Null and empty selections are both stopped here with a toast, so the payment
                // screen is only opened with at least one order number.
                if (ordersns==null||ordersns.isEmpty()) {
                    ToastUtils.show(getmContext(),"您还没有选择要支付的订单哟！");
                }else{
                    Intent tointent = new Intent(getmContext(), PayTypePovertyActivity.class);
                    tointent.putStringArrayListExtra("ordersns", ordersns);
                    tointent.putExtra("totalPay", totalfund);
                    getmContext().startActivity(tointent);
                }
                
            }
        });
		
		mBtnNewOrder.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getmContext(), NewPovertyOrderActivity.class);
                getmContext().startActivity(intent); 
            }
        });

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The adapter is handed pos - 1, so list position 1 selects the adapter's first
				// item.
				mListAdapter.onItemClick(pos-1);
			}
		});
	}

	protected void postHttpData() {
		PovertyOrderQueryReq req=new PovertyOrderQueryReq();
		Date date = new Date();
		Date begindate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		req.setEndDt(sdf.format(date));
		// The begin date is 30 days before today; Calendar.add rolls back across month and year
		// ends, and both dates go out as yyyy-MM-dd.
		calendar.add(Calendar.DAY_OF_YEAR, -30);
		begindate = calendar.getTime();
		req.setBegDt(sdf.format(begindate));

		// Example: with index 3, page 3 of 15 rows is asked for and index becomes 4.
		req.setPage(index++);
		req.setRows(15);
		req.setPayState(mOrderType+"");

		HttpUtil.postByUser(req, new HttpBaseCallback<PovertyOrderQueryResp>() {

			@Override
			public void onSuccess(PovertyOrderQueryResp result) {
				if (HttpErrorUtil.processHttpError(getmContext(), result)) {

					if (result.getData() != null && !result.getData().isEmpty()) {
						mMore.setVisibility(View.GONE);
						datas=TUtils.addData(datas, result.getData());
						mListAdapter.setData(datas);
					} else {
						// No rows means the increment is undone, e.g. index 2 back to 1. Only when
						// that leaves 1, because the first page itself was empty, is the list
						// emptied and the empty message shown; an empty later page keeps the rows
						// already loaded.
						index = index > 1 ? --index : index;
						if (index == 1) {
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您的还没有订单,再接再励...");
							mListAdapter.setData(null);
						}
					}

				} else {
					// A reply rejected by processHttpError also undoes the increment, so the same
					// page is asked for next time.
					index = index > 1 ? --index : index;
				}
			}

			@Override
			public void onFinished() {
				// Ends the pull-to-refresh animation once the request is finished.
				mListview.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				index = index > 1 ? --index : index;
				// The network message replaces the list only when nothing is loaded yet; a failed
				// next page leaves the shown rows in place.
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
		// Reads this tab's filter; a missing "code" falls back to -1.
		mOrderType = getArguments().getInt("code", -1);
	}

	@Override
	public void requestServer() {
		
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with a cleared list, e.g. on coming back from the
        // payment or new-order screen.
        index = 1;
        if (datas != null) {
            datas.clear();
        }
        postHttpData();
    }

}
