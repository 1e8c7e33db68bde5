/*
 * Searches shops by the keyword passed in the "key" intent extra and lists them in a
 * pull-to-refresh list, twenty per page. loadData shows the keyword and fetches page 1. Pull-down
 * resets mSearchIndex and mShopLists before fetching again, and pull-up fetches the next page;
 * both run through a queryTask. Every non-empty page is appended to mShopLists and the adapter is
 * given that list again. Tapping the search box opens SearchActivity, the more button opens a
 * popup menu, and tapping a shop opens its detail screen.
 */
package com.solmedex.ec.ui.goods;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ShopsListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShopSearchReq;
import com.solmedex.ec.http.resp.shop.ShopSearchResp;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchShopsListActivity extends BaseActivity{
	
	private ShopsListAdapter mShopsAdapter;
	private PullToRefreshListView mShopsListView;
	/**
	 * Page to request next; it advances only after a non-empty page, so an empty or failed page is
	 * requested again on the next pull-up.
	 */
	private int mSearchIndex = 1;	
	private List<ShopSearchResp.ShopItem> mShopLists = new ArrayList<ShopSearchResp.ShopItem>();
	private String mSearchKey;
	
	private View mSearchView;
	private ImageView mBtnMore;
	private TextView mSearchText;
	/**
	 * mMore and content form the placeholder shown when loading fails with nothing listed, and
	 * hidden as soon as a page loads.
	 */
	private View mMore;
	private TextView content;
	
	@Override
	protected void findView() {	
		mShopsListView = (PullToRefreshListView)$(R.id.goods_list);
		mSearchView = $(R.id.search);
		mBtnMore = $(R.id.btn_more);
		mSearchText = $(R.id.searchedittext);
		mShopsAdapter = new ShopsListAdapter(this);
		mShopsListView.setAdapter(mShopsAdapter);
		mShopsListView.setMode(PullToRefreshBase.Mode.BOTH);

		mMore=$(R.id.back_rl);
		content=$(R.id.tv_content);

	}

	@Override
	protected void regListener() {
		mSearchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// SearchActivity is started without a "key" extra, so it opens with no search
				// running.
				getContext().startActivity(new Intent(getContext(),SearchActivity.class));
			}
		});
		
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
				pop.setPopupWidowDropDown(v);
			}
		});
		
		mShopsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getContext(), ShopDetailActivity2.class);
				// The click position is reduced by one before the lookup, so position 1 maps to
				// adapter item 0. If the adapter returns null, the detail screen still starts,
				// only without an "id" extra.
				ShopSearchResp.ShopItem shopsItem = (ShopSearchResp.ShopItem)mShopsAdapter.getItem(position - 1);
				if(shopsItem != null){
					intent.putExtra("id", shopsItem.getId().intValue());
				}
				getContext().startActivity(intent);
			};
		});
		
		mShopsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				 mSearchIndex = 1;
			     mShopLists.clear();
			     mShopsAdapter.setData(mShopLists);
			     // Pull-down restarts at page 1 and empties both the list and the adapter before
			     // fetching.
			     new queryTask().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				 new queryTask().execute();
			}
		});
	}

	/**
	 * Runs searchShopsByKey from doInBackground; onPostExecute only defers to the superclass.
	 */
	class queryTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			searchShopsByKey();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	@Override
	protected void loadData() {
		// mSearchIndex is not reset here; on first load it still holds its initial value of 1.
		mSearchKey = this.getIntent().getStringExtra("key");
		mSearchText.setText(mSearchKey);
		mShopLists.clear();
		searchShopsByKey();
	}

	@Override
	public void requestServer() {
	}

	private void searchShopsByKey() {		
		// A missing or empty keyword shows a prompt toast and sends no request.
		if (mSearchKey == null || mSearchKey.isEmpty()) {
			ToastUtils.show(getContext(), "请输入搜索商铺");
			return;
		}	
		
        ShopSearchReq req = new ShopSearchReq();
		req.setName(mSearchKey);
		req.setPage(mSearchIndex);
		req.setRows(20);
		HttpUtil.post(req,new HttpBaseCallback<ShopSearchResp>() {			
			@Override
			public void onSuccess(ShopSearchResp response) {
				if(HttpErrorUtil.processHttpError(getContext(), response) == false)
		    		 return;		    	 
				// Example: a first page of 20 shops moves mSearchIndex to 2. An empty reply after
				// that shows "no more" because the index is above 1, while an empty first page
				// shows "not found".
				if (response.getData()!= null && !response.getData().isEmpty()) {
					mSearchIndex++;
					mMore.setVisibility(View.INVISIBLE);
					addShops(response.getData());
					mShopsAdapter.setData(mShopLists);
				} else {
					if (mSearchIndex > 1) {
						ToastUtils.show(getContext(), "亲，没有更多了哦！");
					} else {
						ToastUtils.show(getContext(), "亲，没有找到哦！");
					}
				} 
			}

			@Override
		    public void onFinished() {
		    	mShopsListView.onRefreshComplete();
		    }
		    
		    @Override
		    public void onError(Throwable ex, boolean isOnCallback) {
        		super.onError(ex, isOnCallback);
        		// This tests the adapter's data rather than mShopLists. If shops are already
        		// listed, only a connection failure gets a toast; otherwise the placeholder
        		// appears with a message plus a general network-error toast.
        		if(mShopsAdapter.getData() != null && !mShopsAdapter.getData().isEmpty())
        		{
        			if(ex != null && ex.toString().startsWith("java.net.ConnectException"))
        				ToastUtils.show(getContext(), "请检查网络！");
        		}
        		else
        		{
            		mMore.setVisibility(View.VISIBLE);
            		content.setText("么么哒，网络不好，稍后再试吧...");
            		ToastUtils.show(getContext(), "网络异常,请稍后再试");
        		}
        		
        	}
		});
	}
	
	/**
	 * Appends the page's items in their given order; a null or empty list adds nothing.
	 */
	protected void addShops(List<ShopSearchResp.ShopItem> data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		for (ShopSearchResp.ShopItem item : data) {			
			mShopLists.add(item);
		}
	}
	
	@Override
	protected int loadLayout() {
		return R.layout.activity_mygoods;
	}
}
