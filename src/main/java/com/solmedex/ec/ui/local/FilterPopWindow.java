/*
 * Shows a drop-down grid of shop classes in a popup and reports the code of the tapped class to a
 * listener. The constructor sizes the popup, then runs initView, loadData and setListener in that
 * order, because the data callbacks call mAdapter, which initView creates. Tapping a grid item or
 * the root layout dismisses the popup. setCode must be called before an item is tapped, since
 * onItemClick calls the listener directly.
 */
package com.solmedex.ec.ui.local;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.FilterGridAdapter;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShopClassQueryReq;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;
import com.solmedex.ec.http.resp.shop.ShopClassQueryResp;
import com.solmedex.ec.view.CommonGridView;

import java.util.ArrayList;
import java.util.List;

public class FilterPopWindow implements AdapterView.OnItemClickListener,View.OnClickListener{

	private Context context;
	private View view;
	private PopupWindow popupWindow;
	private RelativeLayout root;
	private CommonGridView gridView;
	private FilterGridAdapter mAdapter;
	private List<GoodsClassQueryResp.ClassItem> mListDatas = new ArrayList<GoodsClassQueryResp.ClassItem>();
	/**
	 * Receives the code of the tapped class; it is only set through setCode.
	 */
	private setSearchCode setSC;

	public interface setSearchCode{
		void setShopSearchCode(String shopcode);
	}

	public FilterPopWindow(Context context) {
		this.context = context;
		view = View.inflate(context, R.layout.local_filter_popwindow, null);
		//获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// The height is computed multiplying first, then dividing as an integer; for example, a
		// 1920 px screen gives 1920*11/14 = 1508 px.
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, screenHeight*11/14);
		popupWindow.setAnimationStyle(R.style.FilterPopWindow_anim_style);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		initView();
		loadData();
		setListener();
	}
	private void loadData() {
		ShopClassQueryReq req = new ShopClassQueryReq();
		req.setPage(1);
		req.setRows(9);
		// Asks for page 1 with 9 rows. A cached response and the network response each pass
		// through the same error check and replace the grid's data. onCache returns whether the
		// cached data was accepted.
		HttpUtil.postToCache(1, req, new HttpCacheCallback<ShopClassQueryResp>() {

			@Override
			public void onFinished() {}
			
			@Override
			public boolean onCache(ShopClassQueryResp resp) {
				if(HttpErrorUtil.processHttpError(context, resp)){
					
					mListDatas = resp.getData();
					mAdapter.resetData(mListDatas);
					return true;
				}
				return false;
			}
			
			@Override
			public void onSuccess(ShopClassQueryResp result) {
				if(HttpErrorUtil.processHttpError(context, result)){
					mListDatas = result.getData();
					mAdapter.resetData(mListDatas);
				}
			}
		});
			
	}
	private void initView() {
		gridView = (CommonGridView) view.findViewById(R.id.local_filter_gridview);
		root = (RelativeLayout) view.findViewById(R.id.filter_root_layout);
		mAdapter = new FilterGridAdapter(context);
		gridView.setAdapter(mAdapter);
	}
	private void setListener() {
		gridView.setOnItemClickListener(this);
		root.setOnClickListener(this);
	}
	/**
	 * Items that come back null are skipped, but the popup is dismissed either way.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GoodsClassQueryResp.ClassItem item = (GoodsClassQueryResp.ClassItem) mAdapter.getItem(position);
		if(item != null){
			setSC.setShopSearchCode(item.getCode());
		}
		popupWindow.dismiss();
	}
	
	/**
	 * Anchors the popup directly below the given view with no offset.
	 */
	public void setPopupWidowDropDown(View view){
		popupWindow.showAsDropDown(view,0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update(); 
	}
	public void miss(){
		popupWindow.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
	public void setCode(setSearchCode setSC){
		this.setSC = setSC;
	}
}
