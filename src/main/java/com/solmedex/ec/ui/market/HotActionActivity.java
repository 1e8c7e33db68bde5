/*
 * Shows a pull-to-refresh list titled 热门活动 whose rows open a web page. On start, loadData posts
 * HotActionReq through HttpUtil.postToCache with 60, and its onCache and onSuccess callbacks load
 * data into mAdapter only after HttpErrorUtil.processHttpError accepts the response. Pulling down
 * or up sends the same request through HttpUtil.post, with no paging value, and sets the adapter
 * from the reply. Each callback set stops the refresh indicator in onFinished and shows a network
 * toast on a connection failure.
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
import com.solmedex.ec.http.req.base.HotActionReq;
import com.solmedex.ec.http.resp.base.HotActionResp;
import com.solmedex.ec.ui.html.WebHtmlActivity;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

public class HotActionActivity extends BaseActivity { 	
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
		title.setTitle("热门活动");
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setRightImage(R.drawable.image_more);
		mListView = (PullToRefreshListView) $(R.id.listview);
		// The second argument, 0 here, is the only adapter setting that differs from the 农村匠人
		// screen.
		mAdapter = new ActionListAdapter(this, 0);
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
				// A new popup is built on every tap and dropped down from the tapped title button.
				TitleBarPopWindows pop = new TitleBarPopWindows(getContext());
				pop.setPopupWidowDropDown(v);
			}
		});
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				LoadHttpData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				LoadHttpData();
				
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is shifted down by one before indexing the adapter, and only
				// a non-null item opens WebHtmlActivity with its page url, title and image url.
				HotActionResp.ActionInfo info = mAdapter.getItem(position - 1);
				if (info != null) {
					WebHtmlActivity.startActivity(getContext(), info.getHtmlurl(), info.getTitle(), info.getImgurl(), false);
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
	
	protected void LoadHttpCacheData() {
		HttpUtil.postToCache(60, new HotActionReq(), new HttpCacheCallback<HotActionResp>() {
			@Override
			public void onSuccess(HotActionResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					mAdapter.setData(result.getData());
				}
			}

			@Override
			public void onFinished() {
				// Stops the pull indicator, and on the first cached load this also runs even
				// though no pull was started.
				mListView.onRefreshComplete();
			}

			@Override
			public boolean onCache(HotActionResp result) {
				// Returns true only when the cached response passes the error check, after showing
				// it; otherwise it returns false and leaves the list as it is.
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					mAdapter.setData(result.getData());
					return true;
				}
				return false;
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				// Throwable.toString starts with the class name, so "java.net.ConnectException:
				// ..." matches, while a different exception class wrapping it does not.
				if (ex != null && ex.toString().startsWith("java.net.ConnectException")) {
					ToastUtils.show(getContext(), "请检查网络！");
				}
			}
		});
	}
	
	protected void LoadHttpData() {
		HttpUtil.post(new HotActionReq(), new HttpBaseCallback<HotActionResp>() {
			@Override
			public void onSuccess(HotActionResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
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
				if (ex != null && ex.toString().startsWith("java.net.ConnectException")) {
					ToastUtils.show(getContext(), "请检查网络！");
				}
			}
		});
	}
}
