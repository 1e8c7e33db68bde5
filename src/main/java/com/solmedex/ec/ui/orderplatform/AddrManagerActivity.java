/*
 * Shows the signed-in user's saved addresses and lets them add, edit, delete or mark one as the
 * default. The list is fetched with QueryAddrListReq in onResume, so it is reloaded on first
 * display and again each time the user returns from MallAddAddrActivity after adding (id -1) or
 * editing (the item's id). The inner AddrManageAdapter owns the displayed list, binds each row,
 * and sends the delete and set-default requests itself. After either request succeeds it calls the
 * outer queryAddrList, which replaces the whole list in the adapter. The title's back view and the
 * add button share the activity's onClick, which tells them apart by view id.
 */
package com.solmedex.ec.ui.orderplatform;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.DeleteAddrReq;
import com.solmedex.ec.http.req.orderplatform.QueryAddrListReq;
import com.solmedex.ec.http.req.orderplatform.SetDefauleAddrReq;
import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.CommonResp;
import com.solmedex.ec.http.resp.orderplatform.QueryAddrListResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class AddrManagerActivity extends BaseActivity implements View.OnClickListener
,PullToRefreshBase.OnRefreshListener2{
	
	private TitleBarView mTitle;
	private PullToRefreshScrollView mScrollView;
	private ListView mListView;
	private Button mAddAddr;
	private AddrManageAdapter mAdapter;

	/**
	 * Convenience launcher; the intent carries no extras because the screen loads its data from
	 * the server.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, AddrManagerActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected int loadLayout() {
		return R.layout.activity_addr_manage;
	}

	@Override
	protected void findView() {
		mTitle = (TitleBarView)$(R.id.address_manage_title);
		mListView = (ListView)$(R.id.manage_address_listview);
		mAddAddr = (Button)$(R.id.add_addr_button);
		mAdapter = new AddrManageAdapter(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void regListener() {
		// onClick matches the title's back view by R.id.title_left_imageview, so that id must be
		// the one TitleBarView reports for its left view.
		mTitle.setLeftClick(this);
		mAddAddr.setOnClickListener(this);
	}

	@Override
	protected void loadData(){
		mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
		mTitle.setTitle("地址管理");
		mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		mTitle.setTitleTextSize(18);
	}
	
	@Override
	public void requestServer() {
	}
	
	/**
	 * Querying here rather than once in loadData is what makes added, edited or deleted addresses
	 * show up when this screen comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		queryAddrList();
	}
	
	/**
	 * The request carries no paging fields, and the response list replaces the adapter's list
	 * wholesale.
	 */
	private void queryAddrList(){
		QueryAddrListReq addrListReq = new QueryAddrListReq();
		HttpUtil.postByUser(addrListReq, new HttpBaseCallback<QueryAddrListResp>(){

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(QueryAddrListResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					mAdapter.setmAddrList(result.getDataList());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;
		case R.id.add_addr_button:
			// -1 is passed in place of an address id, whereas the row's edit button passes the
			// item's real id.
			MallAddAddrActivity.startActivity(this,-1);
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
	
	class AddrManageAdapter extends BaseAdapter{

		private Context mContext;
		private List<AddrListItem> mAddrList;

		/**
		 * Keeps the given list reference and redraws; a null list makes getCount return 0.
		 */
		public void setmAddrList(List<AddrListItem> addrList) {
			this.mAddrList = addrList;
			notifyDataSetChanged();
		}

		public AddrManageAdapter(Context context){
			this.mContext = context;
		}
		
		@Override
		public int getCount() {
			return mAddrList == null?0:mAddrList.size();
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.select_addr_common_listview, parent, false);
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
				holder = (ViewHolder)convertView.getTag();
			}
			// The flag view is hidden on every bind; default state is shown only through the
			// default button's colour and icon.
			holder.mDefauleFlag.setVisibility(View.GONE);
			final AddrListItem addListItem;
			if (mAddrList != null && !mAddrList.isEmpty()) {
				addListItem = mAddrList.get(position);
				if (addListItem != null) {
					if (!TextUtils.isEmpty(addListItem.getIsdefaddr())) {
						// Only the string "1" counts as default (orange text with the checked
						// icon); any other non-empty value gets grey text and the unchecked icon.
						if("1".equals(addListItem.getIsdefaddr())){
							holder.mDefauleBtn.setTextColor(getResources().getColor(R.color.color_orange));
							Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_checkbox_hover);
							// setCompoundDrawables draws with the drawable's current bounds, so
							// bounds are set to the intrinsic minimum size first or the icon would
							// not appear.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							holder.mDefauleBtn.setCompoundDrawables(drawable, null, null, null);
							holder.mDefauleBtn.setCompoundDrawablePadding(2);
						}else{
							holder.mDefauleBtn.setTextColor(getResources().getColor(R.color.color_text_grid));
							Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_checkbox);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							holder.mDefauleBtn.setCompoundDrawables(drawable, null, null, null);
							holder.mDefauleBtn.setCompoundDrawablePadding(2);
						}
					}
					// Empty fields leave the TextView as it was.
					if (!TextUtils.isEmpty(addListItem.getReceivername())) {
						holder.mReceivorName.setText(addListItem.getReceivername());
					}
					if (!TextUtils.isEmpty(addListItem.getReceiverphone())) {
						holder.mPhoneNs.setText(addListItem.getReceiverphone());
					}
					if (!TextUtils.isEmpty(addListItem.getAddr())) {
						holder.mAddrDetails.setText(addListItem.getAddr());
					}
				}
				// Listeners are reassigned on every bind so a recycled row acts on the item now at
				// this position, not the one it showed before.
				holder.mEditBtn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						MallAddAddrActivity.startActivity(mContext, addListItem.getId());
					}
				});
				
				// A final copy of the holder for the anonymous listener to capture.
				final ViewHolder clickHolder = holder;
				holder.mDefauleBtn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						setDefault(addListItem.getId(), clickHolder.mDefauleBtn);
					}
				});
				
				holder.mDeleteBtn.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						showDeleteDialog(addListItem.getId());
					}
				});
			}else {
				convertView = null;
			}
			return convertView;
		}
		
		private void showDeleteDialog(final Integer id){
			final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
			// show() runs before setContentView so the custom layout replaces the content
			// AlertDialog creates on first show; the button lookups below depend on that layout.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.order_dialog_style);
			
			TextView tipText = (TextView)window.findViewById(R.id.dialog_content);
			Button cancel = (Button)window.findViewById(R.id.dialog_over);
			Button define = (Button)window.findViewById(R.id.dialog_yes);
			
			tipText.setText("你确定要删除此地址！");
			cancel.setText("取消");
			define.setText("确定");
			
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			define.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog stays open until the delete request succeeds, and deleteAddr
					// dismisses it then.
					deleteAddr(id, dialog);
				}
			});
		}
		
		/**
		 * A null id sends nothing, and the dialog then stays open.
		 */
		private void deleteAddr(Integer id, final Dialog dialog){
			if (id != null) {
				DeleteAddrReq deleteAddrReq = new DeleteAddrReq();
				deleteAddrReq.setAddrid(id);
				HttpUtil.postByUser(deleteAddrReq, new HttpBaseCallback<CommonResp>(){

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(CommonResp result) {
						if (HttpErrorUtil.processHttpError(getContext(), result)) {
							ToastUtils.show(getContext(), "删除成功 ！");
							dialog.dismiss();
							// Re-fetching the list drops the deleted row instead of removing it
							// locally.
							queryAddrList();
						}
					}
				});
			}
		}
		
		/**
		 * The id is sent as a string here, unlike the Integer used for delete; the button is only
		 * null-checked, and the new default styling comes from the re-fetched list.
		 */
		private void setDefault(Integer id, final TextView mDefauleBtn){
			if (id != null && mDefauleBtn != null) {
				SetDefauleAddrReq setDefauleReq = new SetDefauleAddrReq();
				setDefauleReq.setAddrid(String.valueOf(id));
				HttpUtil.postByUser(setDefauleReq, new HttpBaseCallback<CommonResp>(){

					@Override
					public void onFinished() {
					}

					@Override
					public void onSuccess(CommonResp result) {
						if (HttpErrorUtil.processHttpError(getContext(), result)) {
							ToastUtils.show(getContext(), "成功设置为默认地址 ！");
							queryAddrList();
						}
					}
				});
			}
		}
		
		class ViewHolder{
			TextView mReceivorName;
			TextView mDefauleFlag;
			TextView mPhoneNs;
			TextView mAddrDetails;
			TextView mDefauleBtn;
			TextView mEditBtn;
			TextView mDeleteBtn;
			RelativeLayout mHidePart;
		}
	}
}
