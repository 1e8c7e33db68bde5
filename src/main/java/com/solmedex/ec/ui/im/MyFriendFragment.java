/*
 * Shows the user's friend list in a pull-to-refresh list, fetched 100 rows per page, and opens a
 * chat when a row is tapped. onResume and pull-down reset currentPage and dataList and reload page
 * 1, and pull-up appends the next page. An empty or failed page rolls currentPage back. loadData
 * looks up the customer-service account, so that tapping that friend opens the ImUtil chat with a
 * preset greeting instead of a plain RongIM private chat.
 */
package com.solmedex.ec.ui.im;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ImMyFriendListAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.db.IMDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.im.GetCustomerServiceReq;
import com.solmedex.ec.http.req.im.IMGetFriendListReq;
import com.solmedex.ec.http.resp.im.GetCustomerServiceResp;
import com.solmedex.ec.http.resp.im.IMGetFriendListResp;
import com.solmedex.ec.im.ImUtil;
import com.solmedex.ec.im.RongCloudEvent;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class MyFriendFragment extends BaseFragment{
	private int             currentPage = 1;
	private List<IMGetFriendListResp.FriendItem>   dataList = new ArrayList<IMGetFriendListResp.FriendItem>();
	private PullToRefreshListView       mListView;
	private ImMyFriendListAdapter     mAdapter;
	/**
	 * Customer-service account id, compared against the friend id of each tapped row. It stays -1
	 * until getServerUserId succeeds, so until then taps take the plain RongIM path.
	 */
	private int mServerUserId = -1;
	private View mMore;
	private TextView content;

	@Override
	protected void findView(View view) {
		mListView    = $(R.id.listview);
		mMore       = view.findViewById(R.id.back_rl);
		content     =  (TextView) view.findViewById(R.id.tv_content);
		mAdapter    = new ImMyFriendListAdapter(getmContext());
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void regListener() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				if(dataList != null){
					dataList.clear();
					mAdapter.setmListData(dataList);
				}

				requestServer();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestServer();
			}
		});

		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unconsumed; no menu is offered on this
				// screen.
				return false;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one against dataList, so position 1 is the first friend.
				IMGetFriendListResp.FriendItem tempitem = dataList.get(position-1);
				if(tempitem != null){
					RongCloudEvent.setFriendId(tempitem.getFriendid());
					final int userId = tempitem.getFriendid();
					final String userName = tempitem.getNickname();
					// The customer-service friend opens through ImUtil with the app package name
					// and a fixed promotional greeting. Any other friend first has IMDaoUtil load
					// the user, then opens a RongIM private chat titled with the nickname, or with
					// a fixed label when the nickname is empty.
					if(userId == mServerUserId){
						ImUtil.getInstall().chat(getmContext(), getmContext().getApplicationInfo().packageName,
                                tempitem.getFriendid(), tempitem.getNickname(),
								"【直供原产地农特产品，新鲜、健康、美味】 ，【一级渠道商价格供应海量工业品，时尚、精致、实惠】 ，优惠风暴，现在来袭，欢迎您的到来！", true);
					}else{
						IMDaoUtil.getIMUser2RunHttp(userId, new IMDaoUtil.IMCallback(){
							@Override
							public void callback(){
								String title =  StringUtils.isEmpty(userName) ? "聊天" : userName;
								RongIM.getInstance().startPrivateChat(getmContext(), String.valueOf(userId),  title);
							}
						});
					}
				}
			}
		});
	}

	@Override
	protected void loadData() {
		getServerUserId();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page, so returning to the screen refreshes the list
		// instead of appending the next page.
		currentPage = 1;
		if(dataList != null){
			dataList.clear();
			mAdapter.setmListData(dataList);
		}
		this.requestServer();
	}

	@Override
	public void requestServer() {
		final IMGetFriendListReq  req    =    new IMGetFriendListReq();
		req.setRows(100);
		req.setPage(currentPage++);
		HttpUtil.postByUser(req, new HttpBaseCallback<IMGetFriendListResp>(){
			@Override
			public void onSuccess(IMGetFriendListResp data) {
				if(HttpErrorUtil.processHttpError(getmContext(), data)){
					if(data.getData() != null && !data.getData().isEmpty()){
						mMore.setVisibility(View.GONE);
						dataList = TUtils.addData(dataList, data.getData());
						mAdapter.setmListData(dataList);
					}else{
						// An empty page steps currentPage back, so a later pull-up retries that
						// page. Reaching 1 means even the first page was empty, which shows the
						// no-friends placeholder and a no-more toast.
						currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
						if(currentPage == 1){
							mMore.setVisibility(View.VISIBLE);
							mMore.setFocusable(false);
							content.setText("亲，您的人缘有点差哦,赶紧去加好友吧...");
							ToastUtils.show(getmContext(), "没有更多了哦！");
						}
					}

				}
			}

			@Override
			public void onFinished() {
				mListView.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Same rollback as for an empty page. The error placeholder appears only when no
				// rows are loaded.
				currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
				super.onError(ex, isOnCallback);
				if(dataList == null || dataList.isEmpty()) {
					mMore.setVisibility(View.VISIBLE);
					content.setText("么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getmContext(), "网络异常,请稍后再试");
				}
			}
		});
	}


	/**
	 * Keeps the first returned customer-service id in mServerUserId. An error or an empty list
	 * leaves it unchanged.
	 */
	protected void getServerUserId() {
		GetCustomerServiceReq   req     =  new GetCustomerServiceReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<GetCustomerServiceResp>(){

			@Override
			public void onSuccess(GetCustomerServiceResp data) {
				if(HttpErrorUtil.processHttpError(getContext(), data)) {
					if(data.getData() != null && !data.getData().isEmpty()){
						mServerUserId = data.getData().get(0).getId();
					}
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	@Override
	protected int loadLayout() {
		return R.layout.fragment_listview;
	}
}
