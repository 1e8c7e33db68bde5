/*
 * Shows messages of one type, taken from the "type" extra, in a pull-to-refresh list loaded ten
 * rows per page. loadData picks the adapter once: type "9" uses MsgAddFriedAdapter and ignores
 * item clicks, and any other type uses MsgListAdapter and passes a clicked message's action type
 * and parameters to MsgProcessUtil. reqData sends currentPage, advances it and appends the results
 * to dataList, and an empty page or an error rolls the counter back. Pulling down and each
 * onResume clear the list and restart from page 1, while pulling up fetches the next page.
 */
package com.solmedex.ec.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.MsgAddFriedAdapter;
import com.solmedex.ec.adapter.MsgListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.msg.QueryMsgByTypeReq;
import com.solmedex.ec.http.resp.msg.QueryMsgByTypeResp;
import com.solmedex.ec.push.MsgConstants;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtil;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 特定类型消息列表界面
 */
public class MsgListActivity extends BaseActivity {
	private TitleBarView mTitleView;
	private PullToRefreshListView mlistview;
	private MsgListAdapter adapter;
	private MsgAddFriedAdapter addAdapter;
	private String type;
	/**
	 * Page the next request will ask for. reqData advances it after reading it.
	 */
	private int currentPage = 1;
	/**
	 * Empty-state panel, with content as its text. It is shown for an empty first page, or for an
	 * error while no rows are loaded.
	 */
	private View mMore;
	private TextView content;
	private List<QueryMsgByTypeResp.MsgItem> dataList = new ArrayList<QueryMsgByTypeResp.MsgItem>();

	/**
	 * Returns without starting anything if the user is not logged in or msgType is null or empty.
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
	 */
	public static void startActivity(Context context,String msgType) {
		if (!UserUtil.isLogin(context)) {
			return;
		}
		if (null == msgType || "".equals(msgType)) {
			return;
		}
		Intent intent = new Intent(context, MsgListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", msgType);
		context.startActivity(intent);
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_message_list;
	}

	@Override
	protected void findView() {
		mTitleView = (TitleBarView) $(R.id.msg_list_titlebar);
		mlistview = (PullToRefreshListView) $(R.id.msg_list_list);
		mMore = $(R.id.back_rl);
		content = ($(R.id.tv_content));
	}

	@Override
	protected void regListener() {
		mlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing and notifying before the request empties the visible list at once, so
				// page 1 is not appended after the old rows.
				currentPage = 1;
				if (null != dataList){
					dataList.clear();
					notifyAdapters();
				}
				reqData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				reqData();
			}
		});
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("9".equals(type)) {
					return;
				}
				if (null != dataList) {
					// Subtracts one from the click position to index dataList, so the row at
					// position 1 is element 0.
					QueryMsgByTypeResp.MsgItem msg  = dataList.get(position - 1);
					if (null != msg) {
						MsgProcessUtil.process(MsgListActivity.this.getContext(), msg.getMsgActionType(), msg.getMsgActionPara(), true);
					}

				}
			}
		});

	}

	@Override
	public void requestServer() {
	}

	@Override
	protected void loadData() {
		type = getIntent().getStringExtra("type");
		LogUtils.I("TAG", "type===" + type);
		// reqData sends type to the server, and its success path calls the adapter chosen here.
		// Both must be set before any request runs.
		mTitleView.setBaseType(this, MsgConstants.getTypeName(type));
		if ("9".equals(type)) {
			addAdapter = new MsgAddFriedAdapter(this);
			addAdapter.notifyDataSetChanged();
			mlistview.setAdapter(addAdapter);

			LogUtils.I("TAG", "addAdapter");
		} else {
			 adapter = new MsgListAdapter(getContext(),dataList);
			mlistview.setAdapter(adapter);

			LogUtils.I("TAG", "adapter");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateList();
	}

	public void updateList() {
		currentPage = 1;
		if (null != dataList){
			dataList.clear();
			notifyAdapters();
		}
		reqData();
	}

	/**
	 * Only the adapter created for the current type is non-null, so the other one is skipped.
	 */
	private void notifyAdapters() {
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
		if (null != addAdapter) {
			addAdapter.notifyDataSetChanged();
		}
	}

	public void reqData() {
		QueryMsgByTypeReq req = new QueryMsgByTypeReq();
		req.setType(type);
		// Sends the current page, then advances the counter. The first call sends "1" and leaves
		// currentPage at 2.
		req.setPage(String.valueOf(currentPage++));
		req.setRows(String.valueOf(10));
		LogUtils.I("TAG", "reqData --");
		HttpUtil.postByUserToCache(10,req, new HttpCacheCallback<QueryMsgByTypeResp>() {
			@Override
			public void onSuccess(QueryMsgByTypeResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					if (null != result.getData() && !result.getData().isEmpty()) {
						// MsgAddFriedAdapter gets the merged list through setData. MsgListAdapter
						// was given dataList when it was created in loadData.
						if ("9".equals(type)) {
							mMore.setVisibility(View.GONE);
							dataList = TUtils.addData(dataList, result.getData());
							addAdapter.setData(dataList);
							addAdapter.notifyDataSetChanged();
							LogUtils.I("TAG", "---addadapter");
						} else {
							mMore.setVisibility(View.GONE);
							dataList = TUtils.addData(dataList, result.getData());
							adapter.notifyDataSetChanged();
							LogUtils.I("TAG", "---adapter");
						}
					} else {
						// Steps back over the page that came back empty, so the next pull-up asks
						// for it again. For example, the first request leaves currentPage at 2,
						// and an empty reply drops it to 1, which marks a list with no messages
						// and shows the empty panel.
						currentPage=(currentPage>1?currentPage-1:currentPage);
						if(currentPage==1){
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您还没有发布模板哦,快去吧...");
							ToastUtils.show(getContext(), "没有更多了哦！");
						}

					}
				}
			}

			@Override
			public void onFinished() {
				// Stops the pull-to-refresh indicator once the request ends.
				mlistview.onRefreshComplete();
			}

			@Override
			public void onError(Throwable e, boolean isOnCallback) {
				// Rolls the page counter back as for an empty reply. The error panel shows only
				// when no rows are on screen, so a failed pull-up keeps the loaded messages.
				currentPage=(currentPage>1?currentPage-1:currentPage);
				super.onError(e, isOnCallback);
				if (null == dataList || dataList.isEmpty()) {
					mMore.setVisibility(View.VISIBLE);
					content.setText("么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getContext(), "网络异常,请稍后再试");
				}
			}

			@Override
			public boolean onCache(QueryMsgByTypeResp result) {
				// Cached responses are not used to fill the list; only onSuccess adds rows.
				return false;
			}

		});
	}
}
