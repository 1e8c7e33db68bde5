/*
 * Lists a shop's goods page by page for activity management. In NORMAL_GOODS mode it also lets a
 * tap open ActivityGoodsAddActivity for the tapped goods. The mode and activity code come from the
 * intent in findView. requestServer loads page 1, pull-down reloads page 1, and pull-up asks for
 * the page after mCurIndex. Each non-empty response is turned into IndexGoodsInfo items in
 * mGoodsList, which the adapter shows.
 */
package com.solmedex.ec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.ActivityGoodsListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.GoodsBaseInfo;
import com.solmedex.ec.bean.viewDojo.IactivityInfo;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.ActivityInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.activity.ActivityGoodsReq;
import com.solmedex.ec.http.resp.activity.ActivityGoodsBaseInfoQueryResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ActivityGoodsListActivity extends BaseActivity implements View.OnClickListener {
    public final static String ACTIVITY_KEY = "activity";
    public final static String TYPE_KEY = "type";
    /**
     * Mode values passed under TYPE_KEY; they choose the title and decide whether items react to
     * taps.
     */
    public static final int ACTIVITY_GOODS = 0;
    public static final int NORMAL_GOODS = 1;

    private TitleBarView titleBar;
    private PullToRefreshListView mListView;
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<IindexGoodsInfo>();
    private ActivityGoodsListAdapter adapter;
    private int mCurIndex = 1; // 当前请求的是第几页
    /**
     * Read from the intent in findView, and it defaults to ACTIVITY_GOODS.
     */
    private int type = 0;
    private String activityId;

    public static void startActivity(Context context, int type, String activity) {
        Intent intent = new Intent(context, ActivityGoodsListActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(ACTIVITY_KEY, activity);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        titleBar = $(R.id.activity_title);
        titleBar.setBaseType(this, "活动商品列表");
        mListView = $(R.id.goods_listview);
        adapter = new ActivityGoodsListAdapter(getContext());
        mListView.setAdapter(adapter);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // type and activityId must be set before regListener and the first request run, because
        // both read them.
        this.type = getIntent().getIntExtra(TYPE_KEY, 0);
        activityId = getIntent().getStringExtra(ACTIVITY_KEY);
    }


    @Override
    protected void regListener() {
        // Only NORMAL_GOODS mode attaches an item callback, so in ACTIVITY_GOODS mode taps on
        // items do nothing here.
        if (type == NORMAL_GOODS) {
            adapter.setCallBack(new ActivityGoodsListAdapter.GoodsItemCallBack() {
                @Override
                public void onItemClick(IindexGoodsInfo info) {
                    if (info != null) {
                        // The activity code this screen was opened with is passed on, so the add
                        // screen applies the goods to the same activity.
                        ActivityGoodsAddActivity.startActivity(getContext(), info.getGoodsId(), info.getName(), activityId);
                    }
                }
            });
        }
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentGoodsList(activityId, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentGoodsList(activityId, false);
            }
        });
    }

    /**
     * 将列表中的每一项转换成ActivityInfo
     */
    private ArrayList<IactivityInfo> getFormattedActivityData(List<IactivityInfo> list) {
        ArrayList<IactivityInfo> result = new ArrayList<IactivityInfo>();

        for (IactivityInfo info : list) {
            IactivityInfo sub = ((ActivityInfo) info);
            result.add(sub);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @Override
    protected void loadData() {
        // The title depends only on the mode: NORMAL_GOODS gets the "not in activity" text and
        // every other value gets the "in activity" text.
        String time = type == NORMAL_GOODS ? "未参加活动商品" : "参加活动商品";
        titleBar.setTitle(time);
        // Resets paging so the first request starts again from an empty list at page 1.
        mCurIndex = 1;
        mGoodsList.clear();
    }

    @Override
    public void requestServer() {
        getCurrentGoodsList(activityId, true);
    }

    protected void getCurrentGoodsList(String activityCode, final boolean isRefresh) {
        ActivityGoodsReq req = new ActivityGoodsReq();
        LoginResp user = UserDaoUtil.getUser();
        // Without a stored user no request is made.
        if (null == user) {
            return;
        }
        req.setShopid(user.getShopId());
        // The activity code itself is not put on the request; a blank code only adds activity type
        // "0".
        if (StringUtils.isEmpty(activityCode)) {
            req.setActivityType("0");
        }
        // Pages are 1-based with 15 rows each. A refresh asks for page 1, and a pull-up after two
        // loaded pages (mCurIndex 2) asks for page 3.
        int page = isRefresh ? 1 : mCurIndex + 1;
        req.setPage(page);
        req.setRows(15);

        final int target = page;
        HttpUtil.postByUser(req, new HttpBaseCallback<ActivityGoodsBaseInfoQueryResp>() {
            @Override
            public void onSuccess(ActivityGoodsBaseInfoQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if ((resp.getData() != null) && (resp.getData().size() > 0)) {
                        // A refresh replaces the list, while a pull-up appends to it.
                        if (isRefresh && mGoodsList != null) {
                            mGoodsList.clear();
                        }
                        // mCurIndex only advances when a page comes back non-empty, so after an
                        // empty pull-up the next pull-up asks for the same page number.
                        mCurIndex = target; // 成功返回数据后，
                        addGoodsModelToGoodList(resp.getData());
                        adapter.setData(mGoodsList);
                    } else // 没有拿到更多数据
                    {
                        // An empty later page only shows a toast and keeps the loaded items, while
                        // an empty first page clears the adapter.
                        if (target > 1) {
                            ToastUtils.show(getContext(), "没有更多商品了");
                        } else {
                            adapter.setData(new ArrayList<IindexGoodsInfo>());
                            ToastUtils.show(getContext(), "没有找到该活动的商品");
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh indicator once the request has finished.
                mListView.onRefreshComplete();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    protected void addGoodsModelToGoodList(List<GoodsBaseInfo> list) {
        // A null or empty page adds nothing, and each remaining item is wrapped in IndexGoodsInfo
        // in server order.
        if ((list == null) || list.isEmpty()) {
            return;
        }

        for (GoodsBaseInfo data : list) {
            IndexGoodsInfo goods = new IndexGoodsInfo(data);
            mGoodsList.add(goods);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_goods_list_activity;
    }
}
