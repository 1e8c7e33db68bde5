/*
 * Shows the goods of one promotion activity in a pull-to-refresh grid with a cover banner on top,
 * paging through the server 15 items at a time. findView builds the title, the grid and its banner
 * header, and regListener sends item taps to the goods detail screen and both pull directions to
 * getCurrentGoodsList. loadData resets paging and takes the activity code from the launching
 * intent, and requestServer fetches page one. Each successful page is wrapped into mGoodsList,
 * which the adapter redraws, while the first item of the response supplies the title and the
 * banner image.
 */
package com.solmedex.ec.ui.v2.promotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshHeadGridView;
import com.app.pullfresh.library.internal.HeaderGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.v2.GoodsByCodeModel;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v2.GoodsActivityReq;
import com.solmedex.ec.http.resp.goods.v2.GoodsActivityResp;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivityDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBarView main_title;
    private PullToRefreshHeadGridView mGridView;
    private GoodsAdapter mGridAdapter;
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<IindexGoodsInfo>();
    /**
     * Number of the last page that came back with goods, counting from 1; a pull-up asks for the
     * page after it, and only a non-empty success moves it.
     */
    private int mCurIndex = 1;
    private static final String typeCodeKey = "typeCode";
    private static final String typeNameKey = "typeName";
    /**
     * Activity id sent with each goods request; it stays "1" until loadData replaces it with the
     * intent's typeCode extra, which is null when the extra is missing.
     */
    private String currentTypeCode = "1";
    private FrameLayout main_content_layout;
    /**
     * Banner image inside the grid header; it is assigned only when the header view is built, and
     * each successful page loads the activity cover into it.
     */
    private ImageView topImg;

    /**
     * Stores the code and display name under the same keys that findView and loadData read back.
     */
    public static void startActivity(Context context, String typeCode, String typeName) {
        Intent intent = new Intent(context, PromotionActivityDetailActivity.class);
        intent.putExtra(typeCodeKey, typeCode);
        intent.putExtra(typeNameKey, typeName);
        context.startActivity(intent);
    }

    @Override
    protected void findView() {
        main_title = (TitleBarView) $(R.id.main_title);
        String typeName = getIntent().getStringExtra(typeNameKey);
        // The intent's type name is only the first title; a non-empty activity name from the
        // server replaces it later.
        main_title.setBaseType(this, typeName);
        mGridView = $(R.id.promotion_gridview);
        mGridAdapter = new GoodsAdapter(getContext());
        mGridView.initHeadView(this, new PullToRefreshHeadGridView.ViewCallback() {
            @Override
            public View setHeadView() {
                View view = View.inflate(getContext(), R.layout.list_activity_top_banner_item, null);
                topImg = (ImageView) view.findViewById(R.id.ad);
                // banner height is half the screen width
                float picHeight = ApplicationUtil.getApkInfo(getContext()).width / 2.0F;
                // The cast truncates, so a width of 1081 gives 540.5 and a banner height of 540
                // pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) picHeight);
                topImg.setLayoutParams(params);
                return view;
            }
        });
        mGridView.setAdapter(mGridAdapter);
        // BOTH lets the grid be pulled down to reload page one and pulled up to load the next
        // page.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        main_content_layout = $(R.id.main_content_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_promotion_detail_v3;
    }

    @Override
    protected void regListener() {
        mGridAdapter.setCallBack(new GoodsAdapter.GoodsBaseItemCallBack() {
            @Override
            public void onItemClick(IindexGoodsInfo goodsInfo) {
                // Opens the detail screen for the tapped item's goods id.
                GoodsDetailMessageActivity3.startActivity(getContext(), goodsInfo.getGoodsId(), true);
            }
        });
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                getCurrentGoodsList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                getCurrentGoodsList(false);
            }
        });
    }

    protected void getCurrentGoodsList(final boolean isRefresh) {
        GoodsActivityReq req = new GoodsActivityReq();
        // A refresh always asks for page 1; otherwise it asks for the next page, e.g. after pages
        // 1 and 2 have loaded mCurIndex is 2 and this asks for 3.
        final int target = isRefresh ? 1 : mCurIndex + 1;
        req.setActivityId(currentTypeCode);
        req.setPage(target);
        req.setRows(15); // 默认每页15
        HttpUtil.post(req, new HttpBaseCallback<GoodsActivityResp>() {
            @Override
            public void onFinished() {
                // Ends the pull indicator that either pull direction started.
                mGridView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + throwable.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }

            @Override
            public void onSuccess(GoodsActivityResp resp) {
                // Goods are shown only when processHttpError accepts the response; otherwise the
                // content layout is made visible.
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {
                    if (resp.getData() != null && resp.getData().size() > 0) {
                        main_content_layout.setVisibility(View.GONE);
                        // The old items are dropped only here, after page one has come back with
                        // goods, so a failed refresh leaves the earlier items in place.
                        if (isRefresh && mGoodsList != null) {
                            mGoodsList.clear();
                        }
                        // The page counter moves only on a non-empty page; an empty next page
                        // leaves it unchanged, so the next pull-up asks for that same page again.
                        mCurIndex = target;
                        addGoodsModelToGoodList(resp.getData());
                        mGridAdapter.resetData(mGoodsList);
                        // Title and cover come from the first item of the page just loaded, so any
                        // page, including later ones, can reset them.
                        String activityName = resp.getData().get(0).getActivityName();
                        if (!StringUtils.isEmpty(activityName)) {
                            main_title.setTitle(activityName);
                        }
                        String strUrl = resp.getData().get(0).getActivityCover();
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_default);
                        // The application's Glide: the answer may come after this screen is destroyed.
                        Glide.with(getApplicationContext()).load(strUrl).apply(options).into(topImg);
                    } else {
                        // An empty page after the first marks the end of the list, so only a toast
                        // is shown and the current items stay; an empty first page clears the grid
                        // and shows the content layout.
                        if (target > 1) {
                            ToastUtils.show(getContext(), "没有更多商品了");
                        } else {
                            mGridAdapter.resetData(new ArrayList<IindexGoodsInfo>());
                            main_content_layout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    main_content_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Wraps each GoodsByCodeModel in an IndexGoodsInfo and appends it to mGoodsList in server
     * order; null or empty input adds nothing.
     */
    protected void addGoodsModelToGoodList(List<GoodsByCodeModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (GoodsByCodeModel m : list) {
            IndexGoodsInfo g = new IndexGoodsInfo(m);
            mGoodsList.add(g);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void loadData() {
        // Resets paging and the list before the intent's activity code is read; any request made
        // before this runs uses the default code "1".
        mCurIndex = 1;
        mGoodsList.clear();
        currentTypeCode = getIntent().getStringExtra(typeCodeKey);
    }

    @Override
    public void requestServer() {
        // Loads page one as a refresh, which clears the list once goods arrive.
        getCurrentGoodsList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
