/*
 * Shows the user's purchase postings as a paged list that can be pulled in both directions. Every
 * load goes through getPurchaseDetailInfo, which requests the page held in the shared index
 * counter and advances it. Its callbacks add results to the adapter, step the counter back when a
 * page is empty or fails, and end the pull animation. onResume and pull-down both reset the
 * counter to 1 and clear the list before loading, while pull-up keeps the counter so the next page
 * is added.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.PurchaseAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.buy.PurchaseQueryInfoReq;
import com.solmedex.ec.http.resp.buy.PurchaseQueryInfoResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class PurchaseManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TitleBarView title;
	private Button create;

	private PullToRefreshListView listview;
	private PurchaseAdapter adapter;
	private List<PurchaseQueryInfoResp.PurchaseInfo> data;

	private View mMore;
	private TextView content;
	/**
	 * Next page number to request, starting at 1; getPurchaseDetailInfo reads and increments it,
	 * and the callbacks step it back when a request yields nothing.
	 */
	private int index = 1;

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			index = 1;
			if (data != null) {
				data.clear();
				adapter.notifyDataSetChanged();
			}
			new refreshTask().execute();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// No reset here: the request uses the current index, so it fetches the page after the
			// last one loaded.
			new refreshTask().execute();
		}
	};

	/**
	 * The background step only issues the request; results and the end of the refresh animation
	 * come through the HTTP callbacks, not onPostExecute.
	 */
	class refreshTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getPurchaseDetailInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_purchase_manager;
	}

	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.purchase_manager_title);
		listview = (PullToRefreshListView) $(R.id.purchase_manager_listview);
		create = (Button) $(R.id.purchase_manager_editor_create);
		mMore = $(R.id.back_rl);
		content = (TextView) $(R.id.tv_content);
		adapter = new PurchaseAdapter(PurchaseManagerActivity.this);
		listview.setAdapter(adapter);
	}

	@Override
	protected void regListener() {
		create.setOnClickListener(this);
		listview.setOnItemClickListener(this);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(refreshListener);
		title.setLeftClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(PurchaseManagerActivity.this)
					.setPopupWidowDropDown(v);
			}
		});
	}

	@Override
	protected void loadData() {
		title.setTitle("采购管理");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setRightImage(R.drawable.image_more);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen becomes visible again, for example after
		// returning from the publish screen opened by the create button.
		updateList();
	}

	public void getPurchaseDetailInfo() {
		PurchaseQueryInfoReq queryReq = new PurchaseQueryInfoReq();
		queryReq.setName("");
		// Post-increment: the request carries the current page and index then points at the next
		// one, so a first call asks for page 1 of 15 rows and leaves index at 2.
		queryReq.setPage(index++);
		queryReq.setRows(15);
		HttpUtil.postByUser(queryReq,
				new HttpBaseCallback<PurchaseQueryInfoResp>() {

					@Override
					public void onSuccess(PurchaseQueryInfoResp result) {
						// Results are used only when processHttpError returns true; otherwise
						// nothing here changes.
						if (HttpErrorUtil.processHttpError(getContext(), result)) {
							if (result.getData() != null
									&& !result.getData().isEmpty()) {
								mMore.setVisibility(View.GONE);
								data = TUtils.addData(data, result.getData());
								adapter.setDatas(data);
							} else {
								// An empty page undoes the increment. Example: index 1 requests
								// page 1 and becomes 2; an empty reply drops it back to 1, which
								// shows the empty-state view. With pages 1 and 2 loaded (index 3),
								// an empty page 3 returns index to 3 and leaves the list as is.
								index = index > 1 ? (index - 1): index;
								if (index == 1) {
									mMore.setVisibility(View.VISIBLE);
									mMore.setFocusable(false);
									adapter.setDatas(null);
									adapter.notifyDataSetChanged();
									content.setText("亲，您还没有发布采购商品哦,快去吧...");
									ToastUtils.show(getContext(), "没有更多了哦！");
								}
							}
						}
					}

					@Override
					public void onFinished() {
						// Stops the pull-to-refresh indicator once the request finishes.
						listview.onRefreshComplete();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Steps index back so the failed page is requested again next time; the
						// network message appears only when nothing has been loaded yet, leaving
						// an existing list visible.
						index = index > 1 ? (index - 1): index;
						super.onError(ex, isOnCallback);
						if (data == null
								|| data.isEmpty()) {
							mMore.setVisibility(View.VISIBLE);
							content.setText("么么哒，网络不好，稍后再试吧...");
							ToastUtils.show(getContext(), "网络异常,请稍后再试");
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getContext(), PublishPurchaseInfoActivity.class));
	}

	@Override
	public void requestServer() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Same reset as a pull-down, but requests page 1 directly instead of through refreshTask.
	 */
	public void updateList() {
		index = 1;
		if (data != null) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		getPurchaseDetailInfo();
	}
}
