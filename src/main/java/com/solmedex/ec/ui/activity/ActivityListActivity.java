/*
 * Shows a paged list of activities that the user can pull down to reload from page one or pull up
 * to extend with the next page of 15 rows. findView builds the list and adapter, and regListener
 * wires the back button, item taps and both pull directions. loadData starts with a fresh first
 * page. Every load goes through getCurrentActivityList, which converts the server rows into
 * display items and keeps mCurIndex at the last page that returned rows.
 */
package com.solmedex.ec.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.ActivityListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.TActivityInfo;
import com.solmedex.ec.bean.viewDojo.IactivityInfo;
import com.solmedex.ec.bean.viewDojo.impl.ActivityInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.activity.ActivityInfoQueryReq;
import com.solmedex.ec.http.resp.activity.ActivityInfoQueryResp;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ActivityListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private TitleBarView titleBar;
    private ActivityListAdapter mAdapter;
    private List<IactivityInfo> activityList;
    /**
     * Last page that returned rows. A load-more asks for the page after it, and it moves only when
     * a response carries data.
     */
    private int mCurIndex = 1;

    @Override
    protected void findView() {
        titleBar = $(R.id.activity_title);
        titleBar.setBaseType(this, "活动列表");
        mListView = $(R.id.activity_listview);
        mAdapter = new ActivityListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        titleBar.setLeftClick(this);
        mAdapter.setCallBack(new ActivityListAdapter.ActivityItemCallBack() {
            @Override
            public void onItemClick(IactivityInfo info) {
                // Opens the goods list for the tapped activity, passing its activity code.
                ActivityGoodsListActivity.startActivity(getContext(),1,info.getActivityCode());
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentActivityList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentActivityList(false);
            }
        });
    }

    @Override
    public void requestServer() {

    }

    private void getCurrentActivityList(final boolean isRefresh) {
        ActivityInfoQueryReq req = new ActivityInfoQueryReq();
        // Pull-down always asks for page 1 and pull-up for mCurIndex + 1. For example, with
        // mCurIndex 2 a pull-up requests page 3.
        final int target = isRefresh ? 1 : mCurIndex + 1;
        req.setPage(target);
        req.setRows(15);
        HttpUtil.postByUser(req, new HttpBaseCallback<ActivityInfoQueryResp>() {
            @Override
            public void onSuccess(ActivityInfoQueryResp resp) {
                if (HttpErrorUtil.processHttpError(ActivityListActivity.this, resp)) {
                    if (resp.getData() != null && resp.getData().size() > 0) {
                        // A refresh drops the old rows only after page 1 comes back non-empty, so
                        // an empty or rejected response leaves activityList as it was.
                        if (isRefresh && activityList != null) activityList.clear();
                        mCurIndex = target;
                        if (resp.getData() != null) {
                            // This page is appended to the list, so after a load-more the adapter
                            // shows every row loaded so far.
                            if (activityList == null) activityList = new ArrayList<>();
                            activityList.addAll(getFormattedActivityData(resp.getData()));
                        }
                        mAdapter.setData(activityList);
                    } else if (target > 1) {
                        ToastUtils.show(getContext(), "没有更多商品了");
                    } else {
                        mAdapter.setData(new ArrayList<IactivityInfo>());
                        ToastUtils.show(getContext(), "没有找到该分类的商品");
                    }
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull indicator for either pull direction.
                mListView.onRefreshComplete();
            }
        });
    }
    /**
     * Wraps each server record in an ActivityInfo so the adapter works only with the IactivityInfo
     * view type.
     */
    private ArrayList<IactivityInfo> getFormattedActivityData(List<TActivityInfo> list){
        ArrayList<IactivityInfo> infos = new ArrayList<>();
        for (TActivityInfo info : list){
            infos.add(new ActivityInfo(info));
        }
        return infos;
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_list_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview){
            finish();
        }
    }

    @Override
    protected void loadData() {
            // Resets paging and clears rows held from earlier loads before requesting page 1.
            mCurIndex = 1;
        if (activityList != null)
            activityList.clear();
            getCurrentActivityList(true);
    }
}
