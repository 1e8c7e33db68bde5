/*
 * Lists goods for one second-level category, with its sibling categories as a selectable bar.
 * requestServer fetches the siblings of typeId, picks the one whose id equals classifyId
 * (otherwise the first), fills the bar and loads page 1 of its goods. A bar tap or a pull-down
 * reloads page 1 of the selected category, and a pull-up asks for page mCurIndex + 1. Pages are
 * appended to the shared mGoodsList, which the adapter is reset to after each load.
 */
package com.solmedex.ec.ui.v3.market;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshGridView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsAdapter;
import com.solmedex.ec.adapter.v3.TitleAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v3.Classify;
import com.solmedex.ec.bean.v3.IndexGoodsPcModel;
import com.solmedex.ec.bean.v3.TMenuInfo;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v3.MenuGoodsQueryByIdReq;
import com.solmedex.ec.http.req.goods.v3.MenuInfoSecondReq;
import com.solmedex.ec.http.resp.goods.v3.MenuGoodsQueryByIdResp;
import com.solmedex.ec.http.resp.goods.v3.MenuInfoResp;
import com.solmedex.ec.ui.v3.local.GoodsDetailMessageActivity3;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.customization.v3.ClassifyListBar;

import java.util.ArrayList;
import java.util.List;

public class MarketClassifySecondActivity extends BaseActivity {

    /**
     * The same keys are written by startActivity and read back in findView.
     */
    public static final String TYPE_ID = "typeId";
    public static final String CLASSIFY_ID = "classifyId";
    public static final String TYPE_NAME = "typeName";

    /**
     * A missing extra reads as 0, so a classifyId of 0 selects the first category unless some
     * category has id 0.
     */
    private int typeId, classifyId;

    private TitleBarView title;
    private PullToRefreshGridView mGoodsListView;
    private GoodsAdapter mGoodsAdapter;
    /**
     * This holds every page loaded so far for the current category. It is cleared only by loadData
     * or by a refresh that succeeds.
     */
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<>();
    /**
     * mCurIndex is the last page that returned goods, so the next pull-up requests mCurIndex + 1.
     */
    private int mCurIndex = 1;
    private ClassifyListBar classifyListBar;

    public static void startActivity(Context context, int typeId, String typeName, int classifyId,
                                     boolean flag) {
        Intent intent = new Intent(context, MarketClassifySecondActivity.class);
        intent.putExtra(TYPE_ID, typeId);
        intent.putExtra(CLASSIFY_ID, classifyId);
        intent.putExtra(TYPE_NAME, typeName);
        if (flag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_market_classify_second_v3;
    }

    @Override
    protected void findView() {
        typeId = getIntent().getIntExtra(TYPE_ID, 0);
        classifyId = getIntent().getIntExtra(CLASSIFY_ID, 0);
        String typeName = getIntent().getStringExtra(TYPE_NAME);

        title = $(R.id.title);
        title.setBaseType(this, typeName);

        mGoodsListView = $(R.id.goods_list);
        mGoodsListView.setAdapter(mGoodsAdapter);
        // BOTH turns on pull-down, handled below as a reload, and pull-up, handled below as the
        // next page.
        mGoodsListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter has to exist before regListener sets its callback; loadData then attaches it
        // to the grid.
        mGoodsAdapter = new GoodsAdapter(this, mGoodsList);

        classifyListBar = $(R.id.ll_classify_bar);

    }

    @Override
    protected void regListener() {
        classifyListBar.setItemClick(itemClick);
        mGoodsAdapter.setCallBack(new GoodsAdapter.GoodsBaseItemCallBack() {
            @Override
            public void onItemClick(IindexGoodsInfo goods) {
                GoodsDetailMessageActivity3.startActivity(getContext(), goods.getGoodsId(), true);
            }
        });
        mGoodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getCurrentGoodsList(mCurClassType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                getCurrentGoodsList(mCurClassType, false);
            }
        });
    }

    @Override
    protected void loadData() {
        mGoodsList.clear();
        mGoodsListView.setAdapter(mGoodsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private TitleAdapter.ItemClick itemClick = new TitleAdapter.ItemClick() {
        @Override
        public void OnClickListener(int i) {
            // Bar index i maps straight to classItemList.get(i) because convert keeps the list
            // order.
            mCurClassType = classItemList.get(i);
            // The page counter is reset for the new category; the refresh below also clears the
            // goods already loaded.
            mCurIndex = 1;
            getCurrentGoodsList(mCurClassType, true);
        }
    };

    @Override
    public void requestServer() {
        getClassify();
    }

    private List<TMenuInfo> classItemList;

    /**
     * Each TMenuInfo becomes one Classify, in the same order.
     */
    private List<Classify> convert(List<TMenuInfo> classItemList) {
        List<Classify> classifies = new ArrayList<>();
        for (TMenuInfo info : classItemList) {
            classifies.add(new Classify(info));
        }
        return classifies;
    }

    private TMenuInfo mCurClassType;

    private void getClassify() {
        MenuInfoSecondReq req = new MenuInfoSecondReq();
        req.setId(typeId);
        HttpUtil.post(req, new HttpBaseCallback<MenuInfoResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(MenuInfoResp resp) {
                if (HttpErrorUtil.processHttpError(MarketClassifySecondActivity.this, resp)) {
                    // With no data or an empty list, the request returns at this point:
                    // classItemList keeps its earlier value and no goods are requested.
                    if (resp.getData() != null && resp.getData().getList() != null && resp.getData().getList().size() > 0) {
                        classItemList = resp.getData().getList();
                    } else {
                        return;
                    }
                    if (classItemList != null && !classItemList.isEmpty()) {
                        mCurClassType = classItemList.get(0);
                        int tempId = 0;
                        // Example: classifyId 7 and ids [3, 7, 9] select the second entry, and
                        // tempId 1 tells the bar which item to mark. With no match, the first
                        // entry and index 0 are kept.
                        for (int i = 0; i < classItemList.size(); i++) {
                            TMenuInfo tmenuInfo = classItemList.get(i);
                            if (classifyId == tmenuInfo.getId().intValue()) {
                                mCurClassType = tmenuInfo;
                                tempId = i;
                                break;
                            }
                        }
                        List<Classify> classifies = convert(classItemList);
                        classifyListBar.refreshData(classifies, tempId);
                        getCurrentGoodsList(mCurClassType, true);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    protected void getCurrentGoodsList(TMenuInfo classItem, final boolean isRefresh) {
        MenuGoodsQueryByIdReq req = new MenuGoodsQueryByIdReq();
        if (classItem == null) {
            return;
        }
        req.setId(classItem.getId());
        // Example: a refresh always asks for page 1, while a pull-up with mCurIndex 2 asks for
        // page 3. Each page holds 15 rows.
        int page = 1;
        if (!isRefresh) {
            page = mCurIndex + 1;
        }
        req.setPage(page);
        req.setRows(15);
        // target is a final copy of page for the callback, and it becomes mCurIndex only if that
        // page returns goods.
        final int target = page;
        HttpUtil.post(req, new HttpBaseCallback<MenuGoodsQueryByIdResp>() {
            @Override
            public void onFinished() {
                // This stops the pull indicator whatever the outcome, success or error.
                mGoodsListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(MenuGoodsQueryByIdResp resp) {
                if (HttpErrorUtil.processHttpError(getContext(), resp)) {

                    // On a refresh the old goods are cleared before the new results are checked,
                    // so an empty page 1 leaves nothing behind.
                    if (isRefresh && mGoodsList != null) {
                        mGoodsList.clear();
                    }

                    if (resp.getData() != null && resp.getData().size() > 0) {
                        // The counter moves only on a non-empty page, so after an empty pull-up
                        // the next pull-up asks for the same page again.
                        mCurIndex = target;
                        addGoodsModelToGoodList(resp.getData());
                        mGoodsAdapter.resetData(mGoodsList);
                    } else {
                        // An empty page after page 1 means paging has ended, and the list already
                        // shown stays. An empty page 1 means the category has no goods, so the
                        // adapter is emptied.
                        if (target > 1) {
                            ToastUtils.show(getContext(), "没有更多商品了");
                        } else {
                            mGoodsAdapter.resetData(new ArrayList<IindexGoodsInfo>());
                            ToastUtils.show(getContext(), "没有找到该分类的商品");
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    /**
     * Goods are appended in the order the server returns them. A null or empty list adds nothing.
     */
    protected void addGoodsModelToGoodList(List<IndexGoodsPcModel> goods) {
        if (goods != null && !goods.isEmpty()) {
            for (IndexGoodsPcModel model : goods) {
                mGoodsList.add(model);
            }
        }
    }
}
