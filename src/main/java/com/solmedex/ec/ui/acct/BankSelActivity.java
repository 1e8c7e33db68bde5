/*
 * Shows a pull-to-refresh list of banks fetched from the server and returns the tapped bank to the
 * caller as the activity result. loadData copies the optional "type" extra into the type field.
 * getBankData sends that value as the business code of a company-info query, falling back to
 * "issupportbindcard" when it is null or empty. A successful response goes into BankListAdapter,
 * which draws a name and a logo for each row. A row tap puts the bank's fields into the result
 * intent with RESULT_OK and finishes; the back image finishes without setting a result.
 */
package com.solmedex.ec.ui.acct;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshListView;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.CompanyInfoQueryReq;
import com.solmedex.ec.http.resp.base.CompanyInfoQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class BankSelActivity extends BaseActivity implements View.OnClickListener{
	private TitleBarView mTitleView;
	/**
	 * Business code for the query. loadData overwrites the empty default with the extra, which is
	 * null when the caller passed none, so getBankData checks both null and empty.
	 */
	private String type = "";
	private PullToRefreshListView mListView;
	private BankListAdapter mAdapter;
    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_sel;
    }

    @Override
    protected void findView() {
    	mTitleView = (TitleBarView) findViewById(R.id.setting_title);
		mTitleView.setBackground(getResources().getColor(R.color.color_background));
		mTitleView.setTitle("选择开卡银行");
		mTitleView.setTitleTextColor(getResources().getColor(
				R.color.color_text_nick));
		mTitleView.setTitleTextSize(18);
		mTitleView.setRightImage(R.drawable.image_more);
		mTitleView.setLeftImage(R.drawable.back_selector);
		
		// regListener dereferences mTitleView and mListView, so this method must run before it.
		mListView = (PullToRefreshListView)$(R.id.bank_list);
		mAdapter = new BankListAdapter(this);
		mListView.setAdapter(mAdapter);
		
    }

    @Override
    protected void regListener() {
    	// Both title images go to onClick, which tells them apart by view id.
    	mTitleView.setLeftClick(this);
		mTitleView.setRightClick(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list reports header-inclusive positions, so one is subtracted to get the
				// adapter index. Tapping the header gives index -1, for which getItem returns null.
				CompanyInfoQueryResp.CompanyInfo companyInfo = (CompanyInfoQueryResp.CompanyInfo)mAdapter.getItem(position - 1);
				if(companyInfo != null){
					Intent intent = new Intent();
					// These five keys are the whole result payload; renaming one changes what the
					// caller receives.
					intent.putExtra("name", companyInfo.getName());
					intent.putExtra("code", companyInfo.getCode());
					intent.putExtra("logo", companyInfo.getLogourl());
					intent.putExtra("isNeedBranch", companyInfo.getIsNeedBranch());
					intent.putExtra("isWeekend", companyInfo.getIsWeekend());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
    }

    @Override
    protected void loadData() {
    	Intent intent = getIntent();
    	String mType = intent.getStringExtra("type");
    	type = mType;
    	getBankData();
    }

    @Override
    public void requestServer() {
    	
    }

    private void getBankData(){
    	CompanyInfoQueryReq req = new CompanyInfoQueryReq();
    	// The type is fixed at "1"; only the business code depends on the caller.
    	req.setType("1");
    	if (type != null && !type.isEmpty()) {
    		req.setBizCode(type);
		}else{
			req.setBizCode("issupportbindcard");
		}
    	
    	
    	HttpUtil.post(req, new HttpBaseCallback<CompanyInfoQueryResp>() {

			@Override
			public void onSuccess(CompanyInfoQueryResp info) {
				// The adapter is updated only when processHttpError returns true; otherwise it
				// keeps its previous data, which is empty before the first successful load.
				if(HttpErrorUtil.processHttpError(getContext(), info)){
					mAdapter.setData(info.getData());
				}
			}

			@Override
			public void onFinished() {
				
			}
		});
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;

		case R.id.title_right_imageview:
			TitleBarPopWindows popWindMySelf = new TitleBarPopWindows(
					getContext());
			popWindMySelf.setPopupWidowDropDown(v);
			break;

		default:
			break;
		}
    }
    
    /**
     * Caches a row's two child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder{
    	ImageView bankLogo;
    	TextView bankName;
    }
    class BankListAdapter extends BaseAdapter{
    	private Context context;
    	private List<CompanyInfoQueryResp.CompanyInfo> data;
    	public BankListAdapter(Context context){
    		this.context = context;
    	}
    	/**
    	 * Keeps the given list reference and redraws. A null list makes getCount return 0, which
    	 * empties the list.
    	 */
    	public void setData(List<CompanyInfoQueryResp.CompanyInfo> data){
    		this.data = data;
    		notifyDataSetChanged();
    	}
		@Override
		public int getCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Out-of-range indexes at either end yield null instead of throwing, which the click
			// handler relies on.
			return data != null && position >= 0 && data.size() > position ? data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				// Passing the parent with attachToRoot false lets the row take its layout params
				// from the list without being added to it here.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_bank_list, parent, false);
				viewholder.bankLogo = (ImageView) convertView.findViewById(R.id.item_listview_pic);
				viewholder.bankName = (TextView) convertView.findViewById(R.id.item_listview_text);
				
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// Same bound as getItem, so a position past the end leaves the row's views as they
			// were.
			if(data != null && data.size() > position){
				viewholder.bankName.setText(data.get(position).getName());
				String url = data.get(position).getLogourl();
				// A null or empty logo URL skips the bind and leaves the image view untouched.
				if(url != null && !url.isEmpty()){
					x.image().bind(viewholder.bankLogo, url);
				}
			}
			
			return convertView;
		}
    	
    }
}
