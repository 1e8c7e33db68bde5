/*
 * Follows the same flow as the 热门活动 list, for a list titled 农村匠人: loadData first sends
 * JiangRenActionReq through HttpUtil.postToCache with 60, and each pull down or up sends it
 * through HttpUtil.post. Both paths fill mAdapter only after HttpErrorUtil.processHttpError
 * accepts the HotActionResp, stop the pull indicator in onFinished, and show a toast on a
 * connection error. The screen reuses the activity_hot_action layout, does not set the title bar
 * background, and builds the adapter with 1 instead of 0.
 */
package com.solmedex.ec.ui.market;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ActionListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.base.JiangRenActionReq;
import com.solmedex.ec.http.resp.base.HotActionResp;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class JiangRenActionActivity extends BaseActivity {

	private TitleBarView title;
	private PullToRefreshListView mListView;
	private ActionListAdapter mAdapter;

	@Override
	protected int loadLayout() {
		return R.layout.activity_hot_action;
	}

	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.title);
		title.setTitle("农村匠人");
		title.setRightImage(R.drawable.image_more);
		mListView = (PullToRefreshListView) $(R.id.listview);
		// Shares ActionListAdapter with the 热门活动 screen, and only this second argument differs, so
		// any change to the adapter affects both lists.
		mAdapter = new ActionListAdapter(this, 1);
		mListView.setAdapter(mAdapter);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title.setRightClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
				pop.setPopupWidowDropDown(v);
			}
		});

		// Both pull directions send the same request with no paging value, so both refresh the
		// list in the same way.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				LoadHttpData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				LoadHttpData();

			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position minus one indexes the adapter; a null item is ignored, and
				// otherwise its page url, title and image url open WebHtmlActivity with false as
				// the last flag.
				HotActionResp.ActionInfo info = mAdapter.getItem(position - 1);
				if (info != null) {
					WebHtmlActivity.startActivity(getContext(),
							info.getHtmlurl(), info.getTitle(),
							info.getImgurl(),false);
				}
			}
		});
	}

	@Override
	protected void loadData() {
		LoadHttpCacheData();
	}

	@Override
	public void requestServer() {

	}

	// 网络访问
	protected void LoadHttpData() {
		// A fresh request object is built on each call, so no state carries over between pulls.
		HttpUtil.post(new JiangRenActionReq(),
				new HttpBaseCallback<HotActionResp>() {
					@Override
					public void onSuccess(HotActionResp result) {
						if (HttpErrorUtil.processHttpError(getContext(),
								result)) {
							mAdapter.setData(result.getData());
						}
					}

					@Override
					public void onFinished() {
						mListView.onRefreshComplete();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						// The check relies on Throwable.toString beginning with the class name, so
						// "java.net.ConnectException: timeout" gives the toast, while other
						// failures get only the base onError handling.
						if (ex != null
								&& ex.toString().startsWith(
										"java.net.ConnectException")) {
							ToastUtils.show(getContext(), "请检查网络！");
						}
					}
				});
	}

	protected void LoadHttpCacheData() {
		HttpUtil.postToCache(60, new JiangRenActionReq(),
				new HttpCacheCallback<HotActionResp>() {
					@Override
					public void onSuccess(HotActionResp result) {
						if (HttpErrorUtil.processHttpError(getContext(),
								result)) {
							mAdapter.setData(result.getData());
						}
					}

					@Override
					public void onFinished() {
						mListView.onRefreshComplete();
					}

					@Override
					public boolean onCache(HotActionResp result) {
						if (HttpErrorUtil.processHttpError(getContext(),
								result)) {
							// Logs under tag NSB02 only when cached data was accepted, and a
							// rejected cache returns false without touching the adapter.
							LogUtils.I("NSB02", "use cache data");
							mAdapter.setData(result.getData());
							return true;
						}
						return false;
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						if (ex != null
								&& ex.toString().startsWith(
										"java.net.ConnectException")) {
							ToastUtils.show(getContext(), "请检查网络！");
						}
					}
				});
	}
}
