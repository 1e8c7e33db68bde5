/*
 * Lets the user pick one or more PovertyUserItem rows from a paged pull-to-refresh list and hands
 * their user ids to PartPovertyOrderActivity. Pages of 15 rows are fetched through
 * HttpUtil.postByUser, with the index field naming the page to ask for next. Pull down resets
 * index to 1, and pull up advances it. Each successful response either starts the datas list or is
 * appended to it, and the result is pushed into the adapter. The adapter holds the selection, and
 * the next button reads it back through getSelDatas.
 */
package com.solmedex.ec.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.PovertyUserListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.poverty.PovertyUserQueryReq;
import com.solmedex.ec.http.resp.poverty.PovertyUserItem;
import com.solmedex.ec.http.resp.poverty.PovertyUserQueryResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择分发对象
 */

public class SelPovertyUserActivity extends BaseActivity{
	
	private TitleBarView title; 
	private PullToRefreshListView mListview; 
	private PovertyUserListAdapter mListAdapter;
	/**
	 * Rows gathered across pages so far; null until the first successful response, and swapped for
	 * a new list on each merge rather than grown in place.
	 */
	private List<PovertyUserItem> datas;
    /**
     * 1-based page number used by the next request.
     */
    private int index = 1;
    private Button mBtnNext;
    
	@Override
	protected int loadLayout() {
		return R.layout.activity_sel_poverty_user;
	}

	@Override
	protected void findView() {
		mBtnNext = (Button) $(R.id.btn_next);
		
		title = (TitleBarView) $(R.id.title);
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setTitle("选择分发对象");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setLeftImage(R.drawable.back_selector);
		
		mListview = (PullToRefreshListView) $(R.id.user_list);
		mListAdapter = new PovertyUserListAdapter(this);
		mListview.setAdapter(mListAdapter);
		// BOTH enables pull down (reload from page 1) and pull up (load the next page).
		mListview.setMode(PullToRefreshBase.Mode.BOTH);
		
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<PovertyUserItem> datas = mListAdapter.getSelDatas();
				ArrayList<Integer> userlist = getUserList(datas);
				// getUserList returns null for a null or empty selection, so both cases end here
				// with a hint.
				if (userlist == null || userlist.isEmpty()) {
					ToastUtils.show(getContext(), "您还没有选择分发对象哦！");
					return;
				}
				Intent intent = new Intent(getContext(), PartPovertyOrderActivity.class);
				// The good name and code are passed on from whatever started this screen;
				// getStringExtra yields null for an absent key.
				if (getIntent() != null) {
					intent.putExtra("goodname", getIntent().getStringExtra("goodname"));
					intent.putExtra("goodcode", getIntent().getStringExtra("goodcode"));
				}
				intent.putIntegerArrayListExtra("userlist", userlist);
				getContext().startActivity(intent);
				// finish removes this picker from the back stack, so going back from the order
				// screen does not return to it.
				finish();
			}
		});
		
		mListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				index = 1;
                if (datas != null)
                {
                    datas.clear();
                }
                GetHttpData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is advanced before the request, so the callback sees index > 1
				// and appends.
				index++;
				GetHttpData();
			}
		});
		
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh header occupies position 0
				mListAdapter.onItemClick(position-1);
			}
		});
		
	}
	
	/**
	 * Maps each selected item to its user id in list order, for example items with ids 7 and 9
	 * give [7, 9]; returns null rather than an empty list when there is nothing to map.
	 */
	protected ArrayList<Integer> getUserList(List<PovertyUserItem> data) {
		ArrayList<Integer> list = null;
		if (data == null || data.isEmpty()) {
			return list;
		}
		list = new ArrayList<Integer>();
		for (PovertyUserItem item : data) {
			list.add(item.getUserId());
		}
		return list;
	}
	
	@Override
	protected void loadData() {
		GetHttpData();
	}
	
	private void GetHttpData()
    {
		PovertyUserQueryReq req = new PovertyUserQueryReq();
		req.setPage(index);
		// Fixed page size of 15 rows per request.
		req.setRows(15);
		HttpUtil.postByUser(req, new HttpBaseCallback<PovertyUserQueryResp>() {

			@Override
			public void onFinished() {
				// Ends the refresh animation started by either pull gesture.
				mListview.onRefreshComplete();
			}

			@Override
			public void onSuccess(PovertyUserQueryResp result) {
				if(HttpErrorUtil.processHttpError(getContext(), result)){
					// Later pages are appended to the rows held so far; the result replaces the adapter's contents.
					List<PovertyUserItem> page = result.getData();
					// Example: on page 2 with 15 rows held and 15 returned, merged holds 30. Page
					// 1, or a null datas or page, takes the else branch, so a null page leaves
					// datas null and the adapter gets null.
					if (index > 1 && datas != null && page != null) {
						List<PovertyUserItem> merged = new ArrayList<PovertyUserItem>(datas);
						merged.addAll(page);
						datas = merged;
					} else {
						datas = page;
					}
					mListAdapter.setData(datas);
				}
			}
		});
    }
	
	@Override
	public void requestServer() {
	}
}
