/*
 * Lists shipping-fee price templates 15 at a time in a pull-to-refresh scroll view. onResume, a
 * pull-down and the adapter's update callback all call updateList, which resets to page 1 and
 * clears the loaded list before fetching. A pull-up fetches the next page through downTask.
 * downRefresh2Data sends the page request, appends the result to templetelist, and moves index
 * back by one when a page comes back empty or fails. Tapping a template opens
 * FareManagerEditorActivity for every pricing type except "0" and "2", and the create button opens
 * AddFareConfigActivity.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.FareSwipeAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.LogisticsQueryReq;
import com.solmedex.ec.http.resp.logistics.LogisticsQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

/**
 * 通用运费管理页面
 *
 */
public class FareManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 顶部标题栏
    private TitleBarView title;
    // 可拖拽的scrollView容器
    private com.app.pullfresh.library.PullToRefreshScrollView scrollView;
    // Adapter
    private FareSwipeAdapter adapter;
    // 显示运费模板的ListView;
    private CommonListView listview;
    // 删除按钮
    private RelativeLayout delete;
    // 新建运费模板按钮
    private Button create;
    // 当请求到网络后请求到到运费模板集合
    private List<LogisticsQueryResp.LogisticsPriceTemplete> templetelist;
    // 下拉刷新时候的变量界定
    private int index = 1;
    /**
     * mMore is the panel shown in place of the list when there is no data or a network error;
     * content holds its message.
     */
    private View mMore;
    private TextView content;

    @Override
    protected int loadLayout() {
        return R.layout.activity_fare_manager;
    }

    @Override
    protected void findView() {
        scrollView = (PullToRefreshScrollView) $(R.id.fare_manager_scrollview);
        listview = (CommonListView) $(R.id.fare_manager_listview);
        create = (Button) $(R.id.fare_manager_create);
        title = (TitleBarView) $(R.id.fare_manager_title);
        title.setBaseType(this, "运费管理");
        title.setRightImage(R.drawable.image_more);
        mMore = $(R.id.back_rl);
        content = (TextView) $(R.id.tv_content);
        adapter = new FareSwipeAdapter(FareManagerActivity.this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void regListener() {
        create.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(downListener);
        // When the adapter signals through this callback, the whole list is reloaded from page 1.
        adapter.setUpdateData(new FareSwipeAdapter.updateCurData() {
            @Override
            public void updataData() {
                updateList();
            }
        });
        title.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarPopWindows popWindows = new TitleBarPopWindows(FareManagerActivity.this);
                popWindows.setPopupWidowDropDown(v);
            }
        });
    }

    /**
     * Loading is done in onResume instead, so the list is fetched again every time the screen
     * comes back to the front.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateList();
    }

    /**
     * Resetting index and clearing templetelist makes the next response start a fresh list instead
     * of appending to the old one.
     */
    public void updateList() {
        index = 1;
        if (templetelist != null) {
            templetelist.clear();
        }
        downRefresh2Data();

    }

    private PullToRefreshBase.OnRefreshListener2<ScrollView> downListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // A pull-down restarts from page 1 and drops loaded templates; a pull-up continues from
            // the current index.
            updateList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Pull-up does not reset index, so it requests the page after the last one loaded.
            new downTask().execute();
        }
    };

    /**
     * doInBackground only builds the request and hands it to HttpUtil.postByUser; onPostExecute
     * adds nothing beyond the superclass.
     */
    class downTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // 子线程中处理加载数据；
            downRefresh2Data();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item from the adapter ends the tap with no action.
        LogisticsQueryResp.LogisticsPriceTemplete adapterItem = adapter.getItem(position);
        if (adapterItem == null)
            return;

        int templateId = adapterItem.getId();
        String type = adapterItem.getType();
        // Types "0" and "2" do nothing on tap; every other type opens the editor.
        if (type.equals("0")) {
            // 该计价类型不进入编辑页
        } else if (type.equals("2")) {
            // 该计价类型不进入编辑页
        } else {
            // The editor reads these same keys, with defaults of -1 for "Main" and "条件包邮" and 0
            // for the price, which is only added when getTjprice is non-null.
            Intent intent = new Intent(this, FareManagerEditorActivity.class);
            intent.putExtra("计价方式", type);
            intent.putExtra("条件包邮", adapterItem.getTjpriceflag());
            if (null != adapterItem.getTjprice())
                intent.putExtra("条件包邮价格", adapterItem.getTjprice().doubleValue());
            intent.putExtra("Main", templateId);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the create button uses this listener, so any click here opens the new-template
        // screen with flag 1.
        Intent intent = new Intent(this, AddFareConfigActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    // 下拉或上拉刷新时分页请求运费模板列表
    private void downRefresh2Data() {
        // The same request shape serves both refresh directions; only index decides which page is
        // sent.
        LogisticsQueryReq req = new LogisticsQueryReq();
        req.setRows(15);
        // The post-increment sends the current index and then advances it, so with index 1 page 1
        // is requested and index becomes 2.
        req.setPage(index++);
        HttpUtil.postByUser(req, new HttpBaseCallback<LogisticsQueryResp>() {

            @Override
            public void onSuccess(LogisticsQueryResp resp) {
                // The data is used only when processHttpError returns true; otherwise the page
                // advance is undone below.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {

                    if (resp.getData() != null && !resp.getData().isEmpty()) {
                        mMore.setVisibility(View.GONE);
                        // addData merges the new page into templetelist, which is still null
                        // before the first load, and the result is stored back.
                        templetelist = TUtils.addData(templetelist, resp.getData());
                        adapter.setDatas(templetelist);
                    } else {
                        // An empty page undoes the advance. For example, requesting page 1 leaves
                        // index at 2; the rollback returns it to 1, so the empty-state panel is
                        // shown. After a later empty page, the existing rows stay and the next
                        // pull-up asks for the same page again.
                        index = index > 1 ? index - 1 : index;
                        if (index == 1) {
                            // 显示无数据当前页面
                            mMore.setVisibility(View.VISIBLE);
                            mMore.setFocusable(false);
                            content.setText("亲，您还没有发布模板哦,快去吧...");
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A rejected response rolls back the same way, so a retry requests the same
                    // page.
                    index = index > 1 ? index - 1 : index;
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull animation after success and after error alike.
                scrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // The rollback comes first, and the error panel is shown only when nothing is
                // loaded, so rows already on screen stay visible.
                index = index > 1 ? index - 1 : index;
                super.onError(e, isOnCallback);
                if (templetelist == null || templetelist.isEmpty()) {
                    // 显示网络异常界面
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                }

            }
        });
    }

}
