/*
 * Lets the user pick a delivery address and returns it to the calling screen as an activity
 * result. The list is requested again on every onResume, so addresses changed in the manage
 * screen, opened from the title's right text, appear on return. The response list is handed to an
 * inner adapter, which redraws. Tapping a row places the item under "addr", with "isSelectAddr"
 * set to true, into the result intent and closes the screen.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.QueryAddrListReq;
import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.QueryAddrListResp;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class SelectAddrActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2,
AdapterView.OnItemClickListener {

	private TitleBarView mTitle;

	private ListView mListView;

	private AddListAdapter mAdapter;

	/**
	 * Launches without asking for a result. The RESULT_OK set on a row tap reaches a caller only
	 * if that caller started this screen for a result.
	 */
	public static void startActivity(Context context){
		Intent intent = new Intent(context,SelectAddrActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_select_addr;
	}

	@Override
	protected void findView() {
		mTitle = $(R.id.address_select_title);
		mListView = $(R.id.select_address_listview);
	}

	@Override
	protected void regListener() {
		// Both title clicks go to onClick, which tells them apart by the clicked view's id.
		mTitle.setLeftClick(this);
		mTitle.setRightClick(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void loadData() {
		mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
		mTitle.setTitle("选择送货地址");
		mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		mTitle.setTitleTextSize(18);
		mTitle.setRightText("管理");
		mTitle.setRightTextSize(16);
		mTitle.setRightTextViewColor(getResources().getColor(R.color.color_text_bottom_checked));

		// The adapter reports zero rows until queryAddrList delivers data.
		mAdapter = new AddListAdapter(this);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void requestServer() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying here rather than in loadData refreshes the list each time the screen returns to
		// the foreground, for example after AddrManagerActivity closes.
		queryAddrList();
	}

	private void queryAddrList(){
		QueryAddrListReq addrListReq = new QueryAddrListReq();
		HttpUtil.postByUser(addrListReq, new HttpBaseCallback<QueryAddrListResp>() {
			@Override
			public void onSuccess(QueryAddrListResp result) {
				if(HttpErrorUtil.processHttpError(getContext(), result)){
					// Replaces the adapter's list with the response list, which may be null;
					// getCount treats null as zero rows.
					mAdapter.setmAddrList(result.getDataList());
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.title_left_imageview:
				finish();
				break;
			case R.id.title_right_textview:
				AddrManagerActivity.startActivity(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(mAdapter != null){
			AddrListItem addrListItem = mAdapter.getItem(position);
			if(addrListItem != null){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The caller must read the result with these same keys: "addr" for the serialized
				// item and "isSelectAddr" for the flag.
				bundle.putSerializable("addr",addrListItem);
				bundle.putBoolean("isSelectAddr",true);
				intent.putExtras(bundle);
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	}

	class AddListAdapter extends BaseAdapter{
		private Context mContext;
		private List<AddrListItem> mAddrList;

		/**
		 * Stores the given list reference and calls notifyDataSetChanged so the ListView asks for
		 * its rows again.
		 */
		public void setmAddrList(List<AddrListItem> mAddrList) {
			this.mAddrList = mAddrList;
			notifyDataSetChanged();
		}

		public AddListAdapter(Context context){
			mContext = context;
		}
		@Override
		public int getCount() {
			return mAddrList == null ? 0:mAddrList.size();
		}

		@Override
		public AddrListItem getItem(int position) {
			return mAddrList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up once per inflated row and cached in the tag; recycled rows
			// get them back from the tag instead of searching again.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.select_addr_common_listview,parent,false);
				holder.mReceivorName = (TextView) convertView.findViewById(R.id.common_user_name);
				holder.mPhoneNs = (TextView) convertView.findViewById(R.id.common_phone_nums);
				holder.mAddrDetails = (TextView) convertView.findViewById(R.id.common_addr_content);
				holder.mDefauleFlag = (TextView) convertView.findViewById(R.id.common_addr_defaule_flag);
				holder.mDefauleBtn = (TextView) convertView.findViewById(R.id.common_addr_defaule);
				holder.mEditBtn = (TextView) convertView.findViewById(R.id.common_addr_edit);
				holder.mDeleteBtn = (TextView) convertView.findViewById(R.id.common_addr_delete);
				holder.mHidePart = (RelativeLayout) convertView.findViewById(R.id.common_addr_container);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			// The row's edit and delete container is hidden on every bind, so this screen shows
			// only the address fields.
			holder.mHidePart.setVisibility(View.GONE);
			if(mAddrList != null && !mAddrList.isEmpty()){
				AddrListItem addListItem = mAddrList.get(position);
				if(addListItem != null){
					if(!TextUtils.isEmpty(addListItem.getIsdefaddr())){
						// The default badge is visible only when isdefaddr is exactly "1".
						if("1".equals(addListItem.getIsdefaddr())){
							holder.mDefauleFlag.setVisibility(View.VISIBLE);
						}else{
							holder.mDefauleFlag.setVisibility(View.GONE);
						}
					}
					if(!TextUtils.isEmpty(addListItem.getReceivername())){
						holder.mReceivorName.setText(addListItem.getReceivername());
					}
					if(!TextUtils.isEmpty(addListItem.getReceiverphone())){
						holder.mPhoneNs.setText(addListItem.getReceiverphone());
					}
					if(!TextUtils.isEmpty(addListItem.getAddr())){
						holder.mAddrDetails.setText(addListItem.getAddr());
					}
				}
			}else{
				convertView = null;
			}
			return convertView;
		}
		class ViewHolder{
			TextView mReceivorName;
			TextView mPhoneNs;
			TextView mAddrDetails;
			TextView mDefauleFlag;
			TextView mDefauleBtn;
			TextView mEditBtn;
			TextView mDeleteBtn;
			RelativeLayout mHidePart;
		}
	}
}
