/*
 * Lists the user's bonus transactions in pages of 15 with pull-to-refresh at both ends of the
 * list. Pulling down reloads page 1 and replaces the list; pulling up asks for the page after
 * mCurIndex and appends it. historyList keeps every loaded record and is passed to the adapter
 * after each change, and mCurIndex moves only when a page arrives with data. requestServer loads
 * page 1 through the same path.
 */
package com.solmedex.ec.ui.v4.bonus;

import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v4.BonusTradeHistoryAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v4.BonusOrder;
import com.solmedex.ec.bean.viewDojo.IbonusHistory;
import com.solmedex.ec.bean.viewDojo.impl.BonusHistory;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.uc.v4.BonusOrderQueryByIdReq;
import com.solmedex.ec.http.resp.uc.v4.BonusOrderQueryByIdResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 奖励金交易历史记录界面 
 */
public class BonusTradeHistoryActivity extends BaseActivity{
	private TitleBarView title;
	private PullToRefreshListView mListView;
	private BonusTradeHistoryAdapter historyAdapter;
	/**
	 * 服务器 分页从1开始
	 */
	private int mCurIndex = 1;
	/**
	 * Holds every record loaded since the last refresh and is handed whole to the adapter after
	 * each page.
	 */
	private List<IbonusHistory> historyList = new ArrayList<IbonusHistory>();
	
	@Override
	protected int loadLayout() {
		return R.layout.activity_bonus_trade_history;
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void findView() {
		title = $(R.id.title);
		title.setBaseType(this, R.string.bonus_trade_history);
		mListView = (PullToRefreshListView)findViewById(R.id.listview);
		historyAdapter = new BonusTradeHistoryAdapter(this);
		mListView.setAdapter(historyAdapter);
		// BOTH turns on the pull-down and pull-up gestures handled in regListener.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	protected void regListener() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getCurrentBonusTradeHistory(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getCurrentBonusTradeHistory(false);
			}
		});
	}
	
	private List<IbonusHistory> convertBonusHistory(List<BonusOrder> raw) {
		List<IbonusHistory> dest = new ArrayList<IbonusHistory>();
		for (int i = 0; i < raw.size(); i++) {
			dest.add(new BonusHistory(raw.get(i)));
		}
				
		return dest;
	}
	
	/**
	 * 获取奖励金交易记录（刷新第一页或加载下一页）
	 * @param isRefresh
	 */
	private void getCurrentBonusTradeHistory(final boolean isRefresh) {
		BonusOrderQueryByIdReq req = new BonusOrderQueryByIdReq();
		// With mCurIndex at 2, a pull-up asks for page 3, while a pull-down always asks for page
		// 1.
		final int target = isRefresh ? 1 : mCurIndex + 1;
		req.setPage(target);
		int pageSize = 15;
		req.setRows(pageSize);
		HttpUtil.postByUser(req, new HttpBaseCallback<BonusOrderQueryByIdResp>() {
			@Override
			public void onSuccess(BonusOrderQueryByIdResp resp) {
				if(HttpErrorUtil.processHttpError(BonusTradeHistoryActivity.this, resp)) {
					if (resp.getData() != null) {
						// The list is cleared only once the first page has arrived, so a failed
						// refresh keeps the old records visible.
						if(isRefresh && historyList != null )
							historyList.clear();
						
						// Recorded only when data arrives, so after a null response the next
						// pull-up asks for the same page again.
						mCurIndex = target;
						List<IbonusHistory> guestslist = convertBonusHistory(
								resp.getData());
						historyList.addAll(guestslist);
						historyAdapter.resetData(historyList);
					}else {
						// A null page after the first keeps the loaded records and only shows a
						// toast; a null first page empties the list.
						if(target>1)
							ToastUtils.show(BonusTradeHistoryActivity.this.getContext(), "没有更多奖励金记录");
						else{
							historyAdapter.resetData(new ArrayList<IbonusHistory>());
							ToastUtils.show(BonusTradeHistoryActivity.this.getContext(), "没有找到奖励金记录");
						}
					}
				}
			}
			
			@Override
			public void onFinished() {
				// Ends the pull animation for both directions once the request completes.
				mListView.onRefreshComplete();
			}
		});
	}
	
	
	@SuppressWarnings("unused")
	private void initTestData() {
		List<IbonusHistory> historyList = new ArrayList<IbonusHistory>();
		Calendar calendar;
		for (int i = 0; i < 5; i++) {
			BonusHistory his = new BonusHistory();
			calendar = 	Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, i);
			String date = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(calendar.getTime());
			his.setDate(date);
			his.setCount(i*10);
			his.setSource("source"+i);
			historyList.add(his);
		}
		
		historyAdapter.resetData(historyList);
		
	}
	
	@Override
	public void requestServer() {
		getCurrentBonusTradeHistory(true);
	}
}
