/*
 * Searches goods by a keyword and shows the results in a pull-to-refresh grid, twenty per page.
 * The first keyword comes from the launching intent's "key" extra, and later ones come from the
 * text field when the search button is pressed. That button reads 取消 (cancel) while the field is
 * empty and 确定 (confirm) otherwise. A new search or a pull-down resets mSearchIndex to 1 and
 * clears mGoodsList before calling searchGoodsByKey, while a pull-up calls it with the current
 * page so results are appended. Each non-empty page is converted by addGoods into the shared
 * mGoodsList, the adapter is reset to that list, and tapping a good opens its detail screen.
 */
package com.solmedex.ec.ui.goods;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshGridView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsQueryByGoodsTypeReq;
import com.solmedex.ec.http.resp.goods.GoodsQueryByGoodsTypeResp;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.KeyboardUitls;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

	private TextView mSearchView;
	private PullToRefreshGridView mGoodsListView;
	private GoodsAdapter mGoodsAdapter;
	
	/**
	 * Next page number to request; it starts at 1 and advances only after a page comes back
	 * non-empty, so an empty or failed request is retried for the same page on the next pull-up.
	 */
	private int mSearchIndex = 1;
	/**
	 * Accumulates every loaded page; the adapter is always handed this same list object.
	 */
	private List<IindexGoodsInfo> mGoodsList = new ArrayList<IindexGoodsInfo>();
	/**
	 * Keyword used by every request, pull-to-refresh included; it changes only in loadData and
	 * when the button submits non-empty text.
	 */
	private String mSearchKey;	
	private EditText mTextInput;
	private ImageView btnBack;
	@Override
	protected void findView() {
		mSearchView = $(R.id.btn_search);
		mTextInput = $(R.id.searchedittext);
		mTextInput.requestFocus();
		btnBack = $(R.id.title_left_imageview);
		mGoodsListView = $(R.id.goods_list);
		mGoodsListView.setAdapter(mGoodsAdapter);
		mGoodsListView.setMode(com.app.pullfresh.library.PullToRefreshBase.Mode.BOTH);
		mGoodsAdapter = new GoodsAdapter(this,mGoodsList);
	}

	@Override
	protected void regListener() {
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSearchView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's label acts as its mode, set by afterTextChanged below, so with an
				// empty field a press closes the screen instead of searching.
				if("取消".equals(mSearchView.getText().toString())){
					finish();
				}else{
					String searchKey = mTextInput.getText().toString();
					if (!StringUtils.isEmpty(searchKey)) {
						mSearchKey = searchKey;
						// A new keyword restarts paging with page 1 and an empty list, and the
						// adapter is emptied before the request so old results never show under
						// the new keyword.
						mSearchIndex = 1;
						mGoodsList.clear();
						mGoodsAdapter.resetData(mGoodsList);
						searchGoodsByKey();
						KeyboardUitls.hideKeyboard(SearchActivity.this);
					}
				}
				
			}
		});
		EditUtils.checkEmoji2Regx(getContext(),mTextInput);
		mTextInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence sequence, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// Keeps the label in step with the field so the click handler above can branch on
				// it.
				if(StringUtils.isEmpty(editable.toString())){
					mSearchView.setText("取消");
				}else{

					mSearchView.setText("确定");
				}
			}
		});

		mGoodsAdapter.setCallBack(new GoodsAdapter.GoodsBaseItemCallBack() {
			
			@Override
			public void onItemClick(IindexGoodsInfo goods) {
				GoodsDetailMessageActivity3.startActivity(getContext(), goods.getGoodsId(), true);
			}
		});
		
		mGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

		     @Override
		     public void onPullDownToRefresh(
		    		 PullToRefreshBase<GridView> refreshView) {
		             // Pull-down performs the same reset as a new search and refetches page 1.
		             mSearchIndex = 1;
		             mGoodsList.clear();
		             mGoodsAdapter.resetData(mGoodsList);
		             searchGoodsByKey();		             
		     }

		     @Override
		     public void onPullUpToRefresh(
		    		 PullToRefreshBase<GridView> refreshView) {
		    	 // Pull-up requests mSearchIndex as left by the last non-empty page, so new
		    	 // results append to the grid.
		    	 searchGoodsByKey();
		     }
		});
		
	}

	@Override
	protected void loadData() {
		// With no "key" extra, mSearchKey is null and searchGoodsByKey only shows a prompt toast.
		mSearchKey = this.getIntent().getStringExtra("key");
		mSearchIndex = 1;
		mGoodsList.clear();
		searchGoodsByKey();	
		// Attaches the adapter built at the end of findView.
		mGoodsListView.setAdapter(mGoodsAdapter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void requestServer() {
	}

	private void searchGoodsByKey() {		
		// A null or empty keyword shows a prompt and sends nothing, which also covers
		// pull-to-refresh before any keyword exists.
		if (mSearchKey == null || mSearchKey.isEmpty()) {
			ToastUtils.show(getContext(), "请输入搜索商品");
			return;
		}	
		GoodsQueryByGoodsTypeReq req = new GoodsQueryByGoodsTypeReq();
		req.setName(mSearchKey);
		req.setPage(mSearchIndex);
		req.setRows(20);
		HttpUtil.post(req, new HttpBaseCallback<GoodsQueryByGoodsTypeResp>() {
			
		     @Override
		     public void onSuccess(GoodsQueryByGoodsTypeResp response) {
		    	 // When processHttpError returns false, the response carried an error and neither
		    	 // the list nor the page changes.
		    	 if(HttpErrorUtil.processHttpError(getContext(), response) == false)
		    		 return;
		    	 
		    	 // Example: the first request returns 20 goods, so mSearchIndex becomes 2 and the
		    	 // next pull-up asks for page 2. If that page is empty, mSearchIndex stays 2 and,
		    	 // being above 1, shows "no more" rather than "not found".
		    	 if (response.getData() != null && !response.getData().isEmpty()) {
		    		mSearchIndex++;
		    		addGoods(response.getData());
		    		mGoodsAdapter.resetData(mGoodsList);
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
		    	// Stops the grid's refresh indicator once the request has finished.
		    	mGoodsListView.onRefreshComplete();
		    }
		    
		    @Override
		    public void onError(Throwable ex, boolean isOnCallback) {
        		super.onError(ex, isOnCallback);
        		// With results already on screen, only a connection failure gets a toast, detected
        		// from the exception's string form; with an empty list any error shows a general
        		// network-error toast.
        		if(mGoodsList != null && !mGoodsList.isEmpty())
        		{
        			if(ex != null && ex.toString().startsWith("java.net.ConnectException"))
        				ToastUtils.show(getContext(), "请检查网络！");
        		}
        		else
        		{
					ToastUtils.show(getContext(), "网络异常,请稍后再试");
        		}
        		
        	}
		});
	}


	
	/**
	 * Converts each response item to an IndexGoodsInfo and appends it to mGoodsList; a null or
	 * empty list adds nothing. Each item needs at least one standard and one gallery entry, since
	 * get(0) on an empty list throws.
	 */
	protected void addGoods(List<GoodsQueryByGoodsTypeResp.GoodsTypeData> data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		for (GoodsQueryByGoodsTypeResp.GoodsTypeData item : data) {
			IndexGoodsInfo tmp = new IndexGoodsInfo();
			tmp.setGoodsId(item.getGoodsId());
			tmp.setName(item.getGoodsName());
			tmp.setRemark(item.getDescript());
			// Only the first standard sets the price. For example, finalPrice 0.0 with price 25.0
			// shows 25.0, while finalPrice 19.9 shows 19.9.
			GoodsQueryByGoodsTypeResp.StandardData standardData = item.getStandardList().get(0);
			// fall back to the regular price when no final price is set
			tmp.setPrice((0.0 == standardData.getFinalPrice() ? standardData.getPrice(): standardData.getFinalPrice()));
			// The first gallery image is the one shown for the good.
			tmp.setImgUrl(item.getGalleryList().get(0).getImgpath());
			mGoodsList.add(tmp);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_search_v3;
	}
	
}
