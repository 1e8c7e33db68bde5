/*
 * Shows a two-pane goods browser: a vertical list of show categories and a pull-to-refresh grid
 * holding the chosen category's goods, which are loaded from the server page by page.
 * requestServer fetches the categories, makes the first one mCurClassType and loads its first
 * page. After that, a category tap or a pull on the grid calls getCurrentGoodsList with
 * mCurClassType. Pages of 15 rows are added to mGoodsList, which is handed to GoodsAdapter2, and
 * tapping a goods item opens its detail screen.
 */
package com.solmedex.ec.ui.market;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshGridView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.GoodsAdapter2;
import com.solmedex.ec.adapter.v2.GoodsTypeRecyclerViewAdapter2;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.bean.v2.TGoodsShowCategory;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v2.GoodsShowCategoryQueryReq;
import com.solmedex.ec.http.req.goods.v2.ShowGoodsQueryByIdReq;
import com.solmedex.ec.http.resp.goods.v2.GoodsShowCategoryQueryResp;
import com.solmedex.ec.http.resp.goods.v2.ShowGoodsQueryByIdResp;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplyMarketFragment2 extends BaseFragment {
	private static final String TAG = "SupplyMarketFragment";
	private RecyclerView mRecyclerView;
	private GoodsTypeRecyclerViewAdapter2 mTypeListAdapter;
	private TextView goodsTypeTitle;
	private GoodsAdapter2 mGoodsAdapter;
	private PullToRefreshGridView mGridView;
	private TGoodsShowCategory mCurClassType;
	
	/**
	 * Goods for the current category in page order; a refresh answer replaces the contents, a
	 * later page appends to them, and the whole list is passed to mGoodsAdapter.
	 */
	private List<IindexGoodsInfo> mGoodsList = new ArrayList<IindexGoodsInfo>();
	private List<TGoodsShowCategory> classItemList;
	/**
	 * Number of the last page that came back with goods; pages start at 1, so a pull-up asks for
	 * mCurIndex + 1.
	 */
	private int mCurIndex = 1;

	@Override
	protected int loadLayout() {
		return R.layout.fragment_goods_list2;
	}

	@Override
	protected void findView(View view) {
		goodsTypeTitle = (TextView) view.findViewById(R.id.goodsTypeTitle);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.typelist);  
		mRecyclerView.setHasFixedSize(true);      
		LinearLayoutManager layoutManager = new LinearLayoutManager(getmContext());       
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);    
		this.mRecyclerView.setLayoutManager(layoutManager);

		mGridView = (PullToRefreshGridView) view.findViewById(R.id.goods_listview);
		// Pull-down reloads page 1 and pull-up fetches the next page, through the refresh listener
		// set in regListener.
		mGridView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// The type adapter starts on this empty list and receives the server list later through
		// setData in getNormalType.
		classItemList = new ArrayList<TGoodsShowCategory>();
		mTypeListAdapter = new GoodsTypeRecyclerViewAdapter2(getmContext(), classItemList);
		mGoodsAdapter = new GoodsAdapter2(getmContext());
		mRecyclerView.setAdapter(mTypeListAdapter);
		mGridView.setAdapter(mGoodsAdapter);
		mGridView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void regListener() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 1) {
					IindexGoodsInfo goodsInfo = (IindexGoodsInfo) mGoodsAdapter
							.getItem(position -2);
					GoodsDetailMessageActivity2.startActivity(getContext(),
							goodsInfo.getGoodsId(), true);
				}
			}
		});
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				SupplyMarketFragment2.this.getCurrentGoodsList(mCurClassType, true);
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				SupplyMarketFragment2.this.getCurrentGoodsList(mCurClassType, false);
			}
		});
		this.mTypeListAdapter.setOnItemClick(new GoodsTypeRecyclerViewAdapter2.ItemClick() {
			@Override
			public void OnClickListener(int position,TGoodsShowCategory type) {
				// mCurClassType is switched before the request, so an answer still pending for the
				// previous category fails the check in onSuccess and is dropped.
				if (mGoodsList != null) {
					mGoodsList.clear();
				}
				mCurClassType = type;
				mTypeListAdapter.setItemClicked(position);
				// position indexes classItemList, the list given to the adapter by setData, so the
				// title matches the tapped row.
				goodsTypeTitle.setText(classItemList.get(position).getShowcategoryName());
				getCurrentGoodsList(mCurClassType, true);
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				IindexGoodsInfo goodsInfo = (IindexGoodsInfo) mGoodsAdapter.getItem(position);
				GoodsDetailMessageActivity2.startActivity(getContext(),goodsInfo.getGoodsId(), true);
			}
		});
		
	}

	@Override
	protected void loadData() {
		// Only empties the goods list; the server requests start from requestServer.
		mGoodsList.clear();
	}

	@Override
	public void requestServer() {
		getNormalType();
	}
	/**
	 * Loads the category list, then selects the first category, shows its name and loads its page
	 * 1. A null data field or an empty list leaves the screen unchanged.
	 */
	private void getNormalType(){
		GoodsShowCategoryQueryReq req = new GoodsShowCategoryQueryReq();
		HttpUtil.post(req, new HttpBaseCallback<GoodsShowCategoryQueryResp>(){
			@Override
			public void onSuccess(GoodsShowCategoryQueryResp result) {
				if(HttpErrorUtil.processHttpError(getmContext(), result)){
					
					if(result.getData() == null){
						return;
					}
					classItemList = result.getData().getShowCategoryList();
					if(classItemList == null || classItemList.isEmpty()) {
						return;
					} else {
						mTypeListAdapter.setData(classItemList);
						mCurClassType = classItemList.get(0);
						goodsTypeTitle.setText(classItemList.get(0).getShowcategoryName());
						getCurrentGoodsList(mCurClassType, true);
					}
					
				}
			}

			@Override
			public void onFinished() {
			}
			
			 @Override  
		        public void onError(Throwable ex, boolean isOnCallback) {  
		            // Network errors are logged and shown as a toast, and the categories stay as
		            // they were.
		            LogUtils.I("NSB02","+++++HttpBaseCallback:onError "+ex.toString());
		            ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");  
		            
		        }  
		});
	}
	
	
	/**
	 * Builds a one-page request for currentType: isRefresh asks for page 1, otherwise for the page
	 * after mCurIndex. Example: with mCurIndex 3, a pull-up sends page 4 for 15 rows. mCurIndex
	 * becomes 4 only if that page holds goods; if it is empty, the next pull-up asks for page 4
	 * again.
	 */
	protected void getCurrentGoodsList(TGoodsShowCategory currentType, boolean isRefresh) {
		ShowGoodsQueryByIdReq req = new ShowGoodsQueryByIdReq();
		// With no category chosen yet no request is sent, and the pull indicator is ended at once
		// below.
		if(currentType != null) {
		req.setShowGoodsId(""+ currentType.getId()); 
		req.setCategoryCode(currentType.getCategoryCode());
		final int target = isRefresh ? 1 : mCurIndex + 1;
		req.setPage(target);
		req.setRows(15);
		HttpUtil.post(req,
				new HttpBaseCallback<ShowGoodsQueryByIdResp>() {
			@Override
			public void onSuccess(ShowGoodsQueryByIdResp result) {
				// The answer for a category that is no longer chosen is dropped.
				if (currentType == mCurClassType && HttpErrorUtil.processHttpError(getmContext(), result)) {
					// On a refresh the old goods are cleared only once the answer arrives, so the
					// grid keeps its items while the request is in flight.
					if (isRefresh && mGoodsList != null) {
						mGoodsList.clear();
					}
					if (result.getData() != null && result.getData().size() > 0) {
						mCurIndex = target;
							addGoodsModelToGoodList(result.getData());
						mGoodsAdapter.setData(mGoodsList);
					} else {
						// An empty page after page 1 keeps the goods already shown; an empty page
						// 1 shows an empty grid and a no-goods toast.
						if (target > 1) {
							ToastUtils.show(getmContext(), "没有更多商品了");
						} else {
							mGoodsAdapter.setData(new ArrayList<IindexGoodsInfo>());
							ToastUtils.show(getmContext(), "没有找到该分类的商品");
						}
					}
				}
			}
		
			@Override
			public void onFinished() {
				mGridView.onRefreshComplete();
			}
			 @Override  
		        public void onError(Throwable ex, boolean isOnCallback) {  
		            LogUtils.I("NSB02","+++++HttpBaseCallback:onError "+ex.toString());
		            ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试"); 
		        } 
		});
	} else {
		mGridView.onRefreshComplete();
	}
	}
	
	/**
	 * Wraps each server model in IndexGoodsInfo and appends it to mGoodsList; null or empty input
	 * changes nothing.
	 */
	protected void addGoodsModelToGoodList(List<GoodsByCodeModel> datas) {
		if(datas == null ||datas.isEmpty())
			return ;
		for(GoodsByCodeModel data : datas){
			IndexGoodsInfo info = new IndexGoodsInfo(data);
			mGoodsList.add(info);
		}
	}

    @Override  
    public void onResume() {  
        super.onResume();  
    }

}
