/*
 * Shows the detail rows of one shipping-fee template, chosen by the "Main" int extra, in a
 * pull-to-refresh list. loadData reads the pricing type, template id and free-shipping values from
 * the intent and styles the title bar. onResume and a pull-down reset to page 1, clear mDatas and
 * call getDetailInfo, while a pull-up requests the next page. getDetailInfo sends 15 rows per page
 * for the template id, appends the results to mDatas, and moves currentPage back by one when a
 * page comes back empty or fails. The add button opens AddFareDetailActivity with this template's
 * pricing type and id.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.FareEditAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.logistics.DetailQueryReq;
import com.solmedex.ec.http.resp.logistics.DetailQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用运费-二级页面
 *
 */
public class FareManagerEditorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TitleBarView title;
    private PullToRefreshListView listview;
    private Button add;
    // 运费明细Adapter
    private FareEditAdapter adapter;
    // 当前计价方式；
    private String valuateWay;
    // 当前模板ID
    private int id;
    // 是否选择了条件包邮
    private int tjpFlag;
    // 条件包邮价格；
    private double tjpPrice;
    /**
     * The next page to request; getDetailInfo sends this value and then increments it.
     */
    private int currentPage = 1;
    // 【记录当前正在加载列表】
    private List<DetailQueryResp.LogisticsDetailQueryItem> mDatas = new ArrayList<DetailQueryResp.LogisticsDetailQueryItem>();
    private TextView content;
    private View mMore;

    @Override
    protected int loadLayout() {
        return R.layout.activity_fare_manager_editor;
    }

    @Override
    protected void findView() {
        listview = (PullToRefreshListView) $(R.id.fare_manager_editorlistview);
        add = (Button) $(R.id.fare_manager_editor_create);
        title = (TitleBarView) $(R.id.fare_manager_editor_title);
        content = (TextView) $(R.id.tv_content);
        mMore = $(R.id.back_rl);
        adapter = new FareEditAdapter(FareManagerEditorActivity.this);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setAdapter(adapter);
    }

    @Override
    protected void regListener() {

        add.setOnClickListener(this);
        listview.setOnItemClickListener(this);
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
                TitleBarPopWindows popWindows = new TitleBarPopWindows(FareManagerEditorActivity.this);
                popWindows.setPopupWidowDropDown(v);
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        valuateWay = intent.getStringExtra("计价方式");
        // A missing extra leaves id at -1 and tjpFlag at -1, and tjpPrice falls back to 0 when the
        // sender added no price.
        id = intent.getIntExtra("Main", -1);
        tjpFlag = intent.getIntExtra("条件包邮", -1);
        // 价格以double类型传入
        tjpPrice = intent.getDoubleExtra("条件包邮价格", 0);
        // 标题
        title.setTitle(R.string.add_fare_model);
        title.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_text_nick));
        title.setTitleTextSize(18);
        title.setBackground(ContextCompat.getColor(getContext(), R.color.color_head_top_title));
        title.setRightImage(R.drawable.image_more);

    }

    /**
     * The page number is post-incremented, so with currentPage 1 the request asks for page 1 and
     * currentPage becomes 2.
     */
    private void getDetailInfo() {
        DetailQueryReq req = new DetailQueryReq();
        req.setRows(15);
        req.setPage(currentPage++);
        req.setId(id);
        HttpUtil.postByUser(req, new HttpBaseCallback<DetailQueryResp>() {

            @Override
            public void onSuccess(DetailQueryResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    // An empty page undoes the advance, and only when that brings currentPage back
                    // to 1 (the first page was empty) is the empty panel shown, the toast raised
                    // and the adapter's data cleared; rows from earlier pages stay.
                    if (resp.getData() == null || resp.getData().isEmpty()) {
                        currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
                        if (currentPage == 1) {
                            // 显示无数据当前页面
                            mMore.setVisibility(View.VISIBLE);
                            mMore.setFocusable(false);
                            content.setText("亲，您还没有发布模板哦,快去吧...");
                            ToastUtils.show(getContext(), "没有更多了哦！");
                            // 防止脏数据
                            adapter.setDatas(null);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        mMore.setVisibility(View.GONE);
                        // addData merges the new page into mDatas, and the result is stored back
                        // and handed to the adapter.
                        mDatas = TUtils.addData(mDatas, resp.getData());
                        adapter.setDatas(mDatas);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A rejected response rolls back the same way, so a retry requests the same
                    // page.
                    currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull animation after success and after error alike.
                listview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // The page counter is rolled back on error, so a retry asks for the same page.
                currentPage = currentPage > 1 ? currentPage - 1 : currentPage;
                super.onError(e, isOnCallback);
                // The check uses the adapter's data, so rows already on screen stay visible and
                // the error panel appears only when the adapter holds nothing.
                if (adapter.getData() == null || adapter.getData().isEmpty()) {
                    // 显示网络异常界面
                    mMore.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Same reset as updateList: page 1 and an empty mDatas, so the response starts a fresh
            // list.
            currentPage = 1;
            if (null != mDatas) {
                mDatas.clear();
            }
            getDetailInfo();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // No reset here, so the request continues from the page after the last one loaded.
            getDetailInfo();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so the detail list is fetched again from page 1 each
        // time.
        updateList();
    }

    public void updateList() {
        //清除脏数据
        currentPage = 1;
        if (mDatas != null) {
            mDatas.clear();
        }
        getDetailInfo();
        // This redraws the list right after the request is sent, before its response arrives.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onClick(View view) {
        // Only the add button uses this listener; flag 3 is sent together with the template's
        // pricing type and id.
        Intent intent = new Intent(this, AddFareDetailActivity.class);
        intent.putExtra("flag", 3);
        intent.putExtra("计价方式", valuateWay);
        intent.putExtra("Main", id);
        startActivity(intent);
    }
}
