/*
 * Lists VIP members from a paged server query inside a pull-to-refresh scroll view and opens a
 * private chat when a member row is tapped. Pages are fetched by updateHttpData, which sends the
 * page held in index and advances it. On reply, it either adds the members through the inner
 * adapter or steps index back. onResume resets to page 1 and clears the list. Each pull on the
 * scroll view runs GetDataTask, which loads the page at the current index without resetting it. A
 * tap first runs IMDaoUtil.getIMUser2RunHttp for the member's user id and starts a RongIM private
 * chat from its callback.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.app.xutils.image.ImageOptions;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.ShopQueryVipMemberReq;
import com.solmedex.ec.http.resp.shop.ShopQueryVipMemberResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import io.rong.imkit.RongIM;

import java.util.List;

public class VipCardManagerActivity extends BaseActivity implements OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>, OnItemClickListener {

	private CommonListView listview;
	private Button setting;
	private TextView content;
	private View mMore;
	private TitleBarView title;

	private PullToRefreshScrollView mRefreshScrollView;
	private DisplayReceiveStateAdapter adapter;
	private List<ShopQueryVipMemberResp.MemberInfo> datas;
	/**
	 * Next page to request, starting at 1; updateHttpData increments it on every call, and its
	 * callbacks roll it back on empty, rejected or failed replies.
	 */
	private int index = 1;

	@Override
	protected int loadLayout() {
		return R.layout.activity_vip_card_manager;
	}

	@Override
	protected void findView() {
		listview = (CommonListView) $(R.id.listview);
		setting = (Button) $(R.id.vip_card_setting);
		content = (TextView) $(R.id.tv_content);
		mMore = $(R.id.back_rl);
		title = (TitleBarView) $(R.id.vip_manger_title);
		title.setTitle("会员卡管理");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setRightImage(R.drawable.image_more);
		adapter = new DisplayReceiveStateAdapter();
		listview.setAdapter(adapter);
		mRefreshScrollView = (PullToRefreshScrollView) $(R.id.RefreshScrollView);
	}

	@Override
	protected void regListener() {
		listview.setOnItemClickListener(this);
		setting.setOnClickListener(this);
		mRefreshScrollView.setOnRefreshListener(this);
		title.setLeftClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(VipCardManagerActivity.this)
					.setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starting over at page 1 with the old entries cleared means each return to this screen,
		// such as after the publish screen, shows a fresh first page.
		index = 1;
		if (datas != null) {
			datas.clear();
			adapter.notifyDataSetChanged();
		}
		updateHttpData();
	}

	@Override
	public void requestServer() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItem reads the adapter's list directly; rows exist only while that list is non-null,
		// so a click always finds it populated.
		ShopQueryVipMemberResp.MemberInfo member = adapter.getItem(position);
		if (member != null) {
			// Held as a final local so the callback below can still use it after onItemClick
			// returns.
			final int memberId = member.getUserid();
			IMDaoUtil.getIMUser2RunHttp(memberId, new IMDaoUtil.IMCallback() {

				@Override
				public void callback() {
					// A null or empty nickname falls back to a fixed chat title; otherwise the
					// nickname is used as the title.
					if (member.getNickname() == null || "".equals(member.getNickname())) {
						RongIM.getInstance().startPrivateChat(getContext(),
								String.valueOf(memberId), "聊天");
					} else {
						RongIM.getInstance().startPrivateChat(getContext(),
								String.valueOf(memberId), member.getNickname());
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, VipCardPublishActivity.class));
	}


	/**
	 * Backs the member list; it holds whatever list resetData last passed in, and a null list
	 * counts as zero rows.
	 */
	public class DisplayReceiveStateAdapter extends BaseAdapter {

		private List<ShopQueryVipMemberResp.MemberInfo> members;

		@Override
		public int getCount() {
			return members == null ? 0 : members.size();
		}

		public List<ShopQueryVipMemberResp.MemberInfo> getData() {
			return members;
		}

		@Override
		public ShopQueryVipMemberResp.MemberInfo getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row from the layout rather than reusing convertView, and
			// the holder only names the two views for this call.
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.vip_card_get_item_listview, parent, false);
			holder.logo = (ImageView) convertView.findViewById(R.id.member_logo);
			holder.name = (TextView) convertView.findViewById(R.id.member_name);
			if (members != null) {
				ShopQueryVipMemberResp.MemberInfo member = members.get(position);
				holder.name.setText(member.getNickname());
				// Head images are loaded with the xutils image loader and drawn cropped to a
				// circle.
				ImageOptions option = new ImageOptions.Builder().setCircular(true).build();
				x.image().bind(holder.logo, member.getHeadimg(), option, null);
			}
			return convertView;
		}

		/**
		 * Stores the list reference as given and redraws; passing null empties the list view.
		 */
		private void resetData(List<ShopQueryVipMemberResp.MemberInfo> members) {
			this.members = members;
			notifyDataSetChanged();
		}

		class ViewHolder {
			ImageView logo;
			TextView name;
		}
	}

	private void updateHttpData() {
		ShopQueryVipMemberReq memberReq = new ShopQueryVipMemberReq();
		// Post-increment sends the current page and moves index to the next, e.g. index 2 sends
		// page 2 and leaves 3.
		memberReq.setPage(index++);
		memberReq.setRows(15);
		HttpUtil.postByUser(memberReq, new HttpBaseCallback<ShopQueryVipMemberResp>() {

			@Override
			public void onSuccess(ShopQueryVipMemberResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					if (result.getData() != null
							&& !result.getData().isEmpty()) {
						mMore.setVisibility(View.GONE);
						datas = TUtils.addData(datas, result.getData());
						adapter.resetData(datas);
					} else {
						// An empty page cancels the increment. The list is cleared and the
						// empty-state view with its message shown only when that brings index back
						// to 1, which means page 1 itself was empty.
						index = index > 1 ? (index - 1): index;
						if (index == 1) {
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您还没有发布会员卡哦,快去吧...");
							adapter.resetData(null);
							adapter.notifyDataSetChanged();
							ToastUtils.show(getContext(), "没有更多了哦！");
						}
					}
				} else {
					// A reply rejected by processHttpError also steps index back, so the same page
					// is asked for again.
					index = index > 1 ? (index - 1): index;
				}
			}

			@Override
			public void onFinished() {
				mRefreshScrollView.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A failure rolls index back as well; the network message fills the list area only
				// when no members have been loaded, so a list already on screen stays.
				index = index > 1 ? (index - 1): index;
				super.onError(ex, isOnCallback);
				if (datas == null || datas.isEmpty()) {
					mMore.setVisibility(View.VISIBLE);
					content.setText("么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getContext(), "网络异常,请稍后再试");
				}
			}
		});
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Every pull goes through GetDataTask, which just calls updateHttpData; index is not
		// reset, so the pull fetches the page after the last one loaded.
		new GetDataTask().execute();
	}

	/**
	 * The String[] result is always null and onPostExecute adds nothing; the refresh ends in the
	 * request's onFinished callback.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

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
}
