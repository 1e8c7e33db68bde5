/*
 * Lets the user pick a logistics company from a server list and returns its name and code to the
 * caller as an activity result. Companies are fetched in pages of 300 through
 * getCurrentCompanyList: the first load and each pull-down fetch page 1 and replace the list, and
 * each pull-up fetches the next page and appends it. mCurIndex and companies are shared between
 * the pull handlers and the response callback, and CompanyListAdapter shows the companies list it
 * is given.
 */
package com.solmedex.ec.ui.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.LogisticsCompanyItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.v2.CompanyInfoQuery2Req;
import com.solmedex.ec.http.resp.base.v2.CompanyInfoQuery2Resp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class SelSendCompanyActivity extends BaseActivity implements View.OnClickListener{

	private TitleBarView mTitleView;
	
	private PullToRefreshListView mListView;   
	
	private CompanyListAdapter mAdapter;

	/**
	 * Last page number that returned companies; it starts at 1 and moves only when a page brings
	 * data, so an empty load-more asks for the same next page again.
	 */
	private int mCurIndex = 1;
	
	/**
	 * Holds every loaded page in order, and after setData it is the very list the adapter draws,
	 * since the adapter keeps the reference.
	 */
	private List<LogisticsCompanyItem> companies = new ArrayList<LogisticsCompanyItem>(){};
	
	@Override
	protected void findView() {
		mTitleView = (TitleBarView) findViewById(R.id.setting_title);
		mTitleView.setBaseType(this, "选择快递公司");
		mTitleView.setRightImage(R.drawable.image_more);
		
		mListView = (PullToRefreshListView) $(R.id.bank_list);
		mAdapter = new CompanyListAdapter(SelSendCompanyActivity.this);
		mListView.setAdapter(mAdapter);
		
	}

	@Override
	protected void regListener() {
		mTitleView.setRightClick(this);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is shifted down by one before lookup, so position 1 selects
				// the first company; position 0 gives index -1, for which getItem returns null and
				// nothing happens.
				LogisticsCompanyItem logisticsBean = (LogisticsCompanyItem) mAdapter.getItem(position-1);
				if (logisticsBean!=null){
					Intent data = new Intent();
					data.putExtra("name", logisticsBean.getName());
					data.putExtra("code", logisticsBean.getCode());
					setResult(Activity.RESULT_OK, data);
					finish();
				} 
			}

			 
		});
		// Pull-down restarts from page 1 and replaces the list; pull-up asks for the page after
		// mCurIndex and appends.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) { 
				getCurrentCompanyList(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) { 
				getCurrentCompanyList(false);
			}
		});
	}

	@Override
	protected void loadData() { 
		getCurrentCompanyList(true);
	}

	  
	/**
	 * Example: after a refresh mCurIndex is 1, so a pull-up requests page 2; if it returns rows
	 * they are appended and mCurIndex becomes 2, and if it returns none a toast says there are no
	 * more and the next pull-up asks for page 2 again.
	 */
	protected void getCurrentCompanyList(final boolean isRefresh) {
		CompanyInfoQuery2Req req = new CompanyInfoQuery2Req();
		int curPage = 1;
		if (!isRefresh) {
			curPage = mCurIndex + 1;
		}
		req.setPage(curPage);
		req.setRows(300);
		// Captured so the callback records the page that was actually requested when it updates
		// mCurIndex.
		final int target = curPage;
		HttpUtil.postByUser(req, new HttpBaseCallback<CompanyInfoQuery2Resp>() {

			@Override
			public void onSuccess(CompanyInfoQuery2Resp resp) {
				if(HttpErrorUtil.processHttpError(getContext(), resp)){
	
					// The clear happens only after a refresh response passes the error check, so a
					// failed or erroring refresh keeps the old list on screen.
					if (isRefresh && companies != null) {
						companies.clear();
					}
						if (resp.getData()!= null&&resp.getData().size()>0) {
							mCurIndex = target;
							companies.addAll(resp.getData());
							mAdapter.setData(companies);
						}else{
							// An empty first page shows an empty list; an empty later page leaves
							// the loaded list as it is.
							if (target>1){
								ToastUtils.show(getContext(), "没有更多物流公司了");
							}else{
								mAdapter.setData(new ArrayList<LogisticsCompanyItem>());
								ToastUtils.show(getContext(), "没有找到物流公司");
							}
						}
					
				}
			}

			@Override
			public void onFinished() { 
				// Ends the pull indicator started by the gesture or the first load.
				mListView.onRefreshComplete();
			}

			@Override
			public void onError(Throwable failure, boolean isLocal) {
				// A network failure leaves the list and mCurIndex unchanged, so the same page can
				// be pulled again.
				LogUtils.I("EC", "+++++HttpBaseCallback:onError " + failure.toString());
				ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
			}
			
		});
	}

	@Override
	protected int loadLayout() { 
		return R.layout.activity_bank_sel;
	}

	@Override
	public void requestServer() {
		
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.title_left_imageview:

			// No result is set here, so the caller receives RESULT_CANCELED.
			finish();
			break;
		case R.id.title_right_imageview:
			TitleBarPopWindows menu = new TitleBarPopWindows(getContext());
			menu.setPopupWidowDropDown(v);
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Shows company names from the list passed to setData, which both swaps the list and redraws
	 * the rows.
	 */
	class CompanyListAdapter extends BaseAdapter{
		private Context context;
		private List<LogisticsCompanyItem> data;
		 
		public  CompanyListAdapter(Context context){
			this.context = context; 
		}

		public void setData(List<LogisticsCompanyItem> data){ 
			this.data = data;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			if (data!=null){
				return data.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Negative or out-of-range positions return null, which the click handler treats as no
			// selection.
			if (data!=null && position>=0 && data.size()>position){
				return data.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) { 
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			
			// A new row is inflated on every call, and convertView is not reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_company_list, parent,false);
			TextView txtCompanyName = (TextView) convertView.findViewById(R.id.item_listview_text);  
			
			LogisticsCompanyItem companyBean = data.get(position);
			if (companyBean!=null){
				txtCompanyName.setText(companyBean.getName());
			} 
			return convertView;
		}

	}
	
}
