/*
 * Shows one filtered, paged list of shop orders with pull-to-refresh, using the filter code passed
 * in the "code" argument. updateHttpData posts a query for page `index` with 20 rows. Non-empty
 * pages are added to `datas` through TUtils.addData and then given to the adapter. Pull-down and
 * the adapter's updataData callback reset `index` to 1 and clear `datas` before requesting.
 * Pull-up requests the next page. An empty page or an error moves `index` back one step, and
 * tapping a row opens ShoperOrderDeliveryActivity for that order number.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshBase.Mode;
import com.app.pullfresh.library.PullToRefreshBase.OnRefreshListener2;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ShoperOrderListAdapter;
import com.solmedex.ec.adapter.ShoperOrderListAdapter.updateCurData;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.ShopOrderQueryReq;
import com.solmedex.ec.http.resp.order.OrderQueryItem;
import com.solmedex.ec.http.resp.order.ShopOrderQueryResp;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;

/**
* 订单列表页面
*/
public class ShoperOrderFragment extends BaseFragment implements OnItemClickListener {

	/**
	 * Filter code sent as the query's param string. loadData sets it from the fragment arguments.
	 */
	private int mParam = 0;
	private PullToRefreshListView listview;
	private ShoperOrderListAdapter listAdapter;
	/**
	 * Placeholder view shown when there are no orders or the network fails. `content` holds its
	 * message.
	 */
	private View mMore;
	/**
	 * Next page number to request, starting at 1.
	 */
	private int index = 1;
	/**
	 * Rows gathered across all loaded pages. It stays null until the first non-empty page.
	 */
	private List<OrderQueryItem> datas;
	private TextView content;
	
	@Override
	public void requestServer() {
	}

	@Override
	protected void findView(View view) {
		listview = (PullToRefreshListView)view.findViewById(R.id.order_page_listview);
		mMore = view.findViewById(R.id.back_rl);
		content = (TextView) view.findViewById(R.id.backround_text);
		listAdapter = new ShoperOrderListAdapter(getmContext());
		listview.setAdapter(listAdapter);
		listAdapter.notifyDataSetChanged();
		// BOTH turns on pull-down refresh and pull-up loading more.
		listview.setMode(Mode.BOTH);
	}

	@Override
	protected void regListener() {
		listview.setOnItemClickListener(this);
		listview.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			/** 下拉刷新*/
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		    	index = 1;
				if (datas != null) {
					datas.clear();
				}
		    	// GetDataTask only calls updateHttpData from doInBackground and returns null.
		    	// onPostExecute adds nothing beyond the superclass call.
		    	new GetDataTask().execute();
			}
			
		    /** 上拉加载更多*/
		    @Override
		    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		      new GetDataTask().execute();
		    }
		});
		listAdapter.setUpdateData(new updateCurData() {
			
			@Override
			public void updataData() {
				index = 1;
				if (datas != null) {
					datas.clear();
				}
				updateHttpData();
			}
		});
	}

	@Override
	protected void loadData() {
		Bundle args = getArguments();
		// A missing "code" key falls back to 0.
		mParam = args.getInt("code", 0);
		updateHttpData();
	}

	@Override
	protected int loadLayout() {
		return R.layout.fragment_order_detail_listview;
	}


	private class GetDataTask extends AsyncTask<Void, Void, String[]>{

		@Override
		protected String[] doInBackground(Void... params) {
			updateHttpData();
			return null;
		}
		
		@Override  
        protected void onPostExecute(String[] result) {  
		  super.onPostExecute(result);  
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is shifted down by one before lookup, so clicked row 1 reads adapter
		// item 0.
		OrderQueryItem data= (OrderQueryItem)listAdapter.getItem(position-1);
		if (data == null) {
			return;
		}
		Intent intent=new Intent(getmContext(), ShoperOrderDeliveryActivity.class);
		intent.putExtra("orderSN", data.getOrderSN());
		startActivity(intent);
	}
	
	public void updateHttpData() {
		ShopOrderQueryReq req = new ShopOrderQueryReq();
		req.setParam("" + mParam);
		// Post-increment: the request uses the current page, and index then points at the next
		// one. Example: index 2 requests page 2 and leaves index at 3.
		req.setPage(index++);
		req.setRows(20);
		HttpUtil.postByUser(req, new HttpBaseCallback<ShopOrderQueryResp>() {
			@Override
			public void onSuccess(ShopOrderQueryResp resp) {
				if (HttpErrorUtil.processHttpError(getmContext(), resp)) {
					if (resp.getData() == null || resp.getData().isEmpty()) {
						// Moves back to the page that was just requested. Example: after page 1
						// loads, index is 2. Pull-up requests page 2 and sets index to 3. An empty
						// page sets it back to 2, so the list stays. On a first load the index
						// returns to 1 and the placeholder is shown.
						index = (index > 1 ? --index : index);
						if (index  == 1) {
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您的还没有订单,再接再励...");
							listAdapter.setData(null);
							listAdapter.notifyDataSetChanged();
						}
					} else {
						mMore.setVisibility(View.GONE);
						datas = TUtils.addData(datas, resp.getData());
						listAdapter.setData(datas);
					}
				}
			}
			
			@Override
			public void onFinished(){
				// Runs after success or error and stops the refresh indicator.
				listview.onRefreshComplete();
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Same page rollback as an empty result. The error message appears only when no
				// rows are showing yet.
				index = (index > 1 ? --index : index);
				super.onError(ex, isOnCallback);
				if (datas == null || datas.isEmpty()) {
					mMore.setVisibility(View.VISIBLE);
					content.setText("么么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getmContext(), "网络异常,请稍后再试");
				}
			}
		});
	}
}
