/*
 * Lists the use records of one coupon, fetched from the server in pages of 15 and appended each
 * time the user pulls to refresh. loadData reads the coupon id from the intent, or closes the
 * screen if it is missing, then resets paging and requests the first page. updateHttpData posts
 * the current page number and advances index at once. A non-empty reply is appended to RecordDatas
 * with TUtils.addData and handed to the adapter. An empty or failed reply steps index back, so the
 * same page is requested again. The inner adapter shows each record's ticket number and use time
 * under a fixed "used" label.
 */
package com.solmedex.ec.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShoperSearchCouponUseRecordReq;
import com.solmedex.ec.http.resp.shop.ShoperSearchCouponUseRecordResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class CouponUseListActivity extends BaseActivity implements
		View.OnClickListener {

	private TitleBarView mTitleView;
	private PullToRefreshScrollView scrollView;

	private int discountID;
	/**
	 * The next page to request, starting at 1. It advances as soon as a request is built.
	 */
	private int index = 1;
	private CommonListView mRecordList;
	private CouponUseRecordListAdapter mAdapter;
	/**
	 * Accumulated records across pages. It is reassigned from TUtils.addData and then given to the
	 * adapter.
	 */
	private List<ShoperSearchCouponUseRecordResp.CouponUseRecord> RecordDatas = new ArrayList<ShoperSearchCouponUseRecordResp.CouponUseRecord>();

	@Override
	protected int loadLayout() {
		return R.layout.activity_coupon_scroll_list;
	}

	@Override
	protected void findView() {

		mTitleView = (TitleBarView) $(R.id.titlebar);
		mTitleView.setBackground(getResources().getColor(
				R.color.color_head_top_title));
		mTitleView.setTitle("优惠券使用记录");
		mTitleView.setTitleTextColor(getResources().getColor(
				R.color.color_text_nick));
		mTitleView.setTitleTextSize(18);
		mTitleView.setRightImage(R.drawable.image_more);
		mTitleView.setLeftImage(R.drawable.back_selector);

		scrollView = (PullToRefreshScrollView) $(R.id.bill_scrollView);
		mRecordList = (CommonListView) $(R.id.bill_list);

		mAdapter = new CouponUseRecordListAdapter(this);
		mRecordList.setAdapter(mAdapter);
	}

	@Override
	protected void regListener() {
		mTitleView.setLeftClick(this);
		mTitleView.setRightClick(this);

		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						updateHttpData();
					}
				});
	}

	protected void updateHttpData() {
		ShoperSearchCouponUseRecordReq req = new ShoperSearchCouponUseRecordReq();
		req.setDiscountId(discountID);
		// Post-increment sends the current value and then advances it. For example, index 1
		// requests page 1 and leaves 2.
		req.setPage(index++);
		req.setRows(15);

		HttpUtil.postByUser(req,
				new HttpBaseCallback<ShoperSearchCouponUseRecordResp>() {

					// One flag per request. It is set once processHttpError accepts the reply, and
					// onFinished reads it to decide whether to undo the page increment.
					private boolean handled;

					@Override
					public void onSuccess(
							ShoperSearchCouponUseRecordResp result) {
						if (HttpErrorUtil.processHttpError(getContext(),
								result)) {
							handled = true;
							if (result.getData() != null
									&& !result.getData().isEmpty()) {
								RecordDatas = TUtils.addData(RecordDatas,
										result.getData());

								mAdapter.setDatas(RecordDatas);
							} else {
								// An empty page undoes the increment, never going below 1. For
								// example, after page 2 is requested, index 3 returns to 2, so the
								// next pull asks for page 2 again.
								index = (index > 1) ? index - 1 : 1;
							}
						}
					}

					@Override
					public void onFinished() {
						// Ends the pull-to-refresh animation whether or not records arrived.
						scrollView.onRefreshComplete();
						// A failed request takes back the increment so the same page is asked for again.
						if (!handled) {
							index = (index > 1) ? index - 1 : 1;
						}
					}
				});
	}

	@Override
	protected void loadData() {
		// -1 when no id extra was passed. The screen then shows a toast and closes without any
		// request.
		discountID =  getIntent().getIntExtra("id", -1);
		if(discountID == -1){
			ToastUtils.show(getContext(), "没有找到该优惠券的ID");
			finish();
			return;
		}
		// Paging restarts and the old records are cleared before page one is requested, so rows
		// are not duplicated.
		index = 1;
		if(RecordDatas != null){
			RecordDatas.clear();
		}
		updateHttpData();
	}

	@Override
	public void requestServer() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:
			finish();
			break;
		case R.id.title_right_imageview:
			new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Caches one row's text views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView id;
		TextView state;
		TextView time;
	}

	class CouponUseRecordListAdapter extends BaseAdapter {

		private Context context;
		private List<ShoperSearchCouponUseRecordResp.CouponUseRecord> datas;

		public CouponUseRecordListAdapter(Context context) {
			this.context = context;
			this.datas = null;
		}

		public void setDatas(
				List<ShoperSearchCouponUseRecordResp.CouponUseRecord> datas) {
			this.datas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Before the first successful page, datas is null and the list shows no rows.
			return (datas == null) ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered. Otherwise its holder comes
			// back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.coupon_userecord_item, parent, false);
				holder.id = (TextView) convertView.findViewById(R.id.discount_sn);
				holder.state = (TextView) convertView.findViewById(R.id.discount_state);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//填充数据
			if(datas != null && datas.size()>position){
				ShoperSearchCouponUseRecordResp.CouponUseRecord data = datas.get(position);
				holder.id.setText(data.getTicketno());
				holder.time.setText(data.getUsedt());
				// Each listed record gets the same fixed label, since this list holds only use
				// records.
				holder.state.setText("已使用");
			}
			return convertView;
		}
	}
}
