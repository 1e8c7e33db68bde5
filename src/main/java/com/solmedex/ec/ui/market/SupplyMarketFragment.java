/*
 * Shows a market category's goods as a paged, pull-to-refresh list, with a horizontal strip of
 * subcategory names above it. On load it reads the parent category code from the arguments and
 * asks for that category's children. It then asks for each child's own children and merges them by
 * name into the strip. Goods for the current category code are fetched fifteen per page, using the
 * shared page counter mCurIndex. Tapping a strip entry switches the current code to that
 * subcategory and restarts paging, and each goods request also refreshes the ad data for the
 * parent code.
 */
package com.solmedex.ec.ui.market;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GoodsAdapter;
import com.solmedex.ec.adapter.GoodsTypeRecyclerViewAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpCacheCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.cms.CellInfoGetReq;
import com.solmedex.ec.http.req.goods.GoodsQueryByGoodsTypeReq;
import com.solmedex.ec.http.req.goods.MarketGoodsClassQueryReq;
import com.solmedex.ec.http.resp.cms.CellInfoGetResp;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;
import com.solmedex.ec.http.resp.goods.GoodsQueryByGoodsTypeResp;
import com.solmedex.ec.http.resp.goods.MarketGoodsClassQueryResp;
import com.solmedex.ec.ui.v2.local.GoodsDetailMessageActivity2;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SupplyMarketFragment extends BaseFragment {
    private static final String TAG = "SupplyMarketFragment";

    private RecyclerView mRecyclerView;// 分类list
    private PullToRefreshListView mListView;//产品list
    /**
     * Names shown in the strip; kept index-aligned with mClassList so a strip position maps
     * straight to a class item.
     */
    private List<String> mStringlist = new ArrayList<>();
    private GoodsTypeRecyclerViewAdapter mTypeListAdapter;
    private GoodsAdapter mGoodsAdapter;

    private String mFirstClassTypecode;//保存父分类的code

    private String mCurClassTypecode;//当前要查询的子分类code
    private String mSecondClassTypecode;// 二级分类code
    private List<GoodsClassQueryResp.ClassItem> mClassList = new ArrayList<>();//保存二级分类列表
    private List<GoodsQueryByGoodsTypeResp.GoodsTypeData> mGoodsList = new ArrayList<>();
    /**
     * Next page number to request, starting at 1; getGoodsList sends it and then increments it, so
     * while a page-n request is in flight it holds n+1.
     */
    private int mCurIndex = 1;


    @Override
    protected int loadLayout() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.typelist);
        mRecyclerView.setHasFixedSize(true);  //让RecyclerView稳定，不需要每次都onMeasure()是它无视与它连接的adapter的改变，这样提高了性能。
        LinearLayoutManager layoutManager = new LinearLayoutManager(getmContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向移动
        mRecyclerView.setLayoutManager(layoutManager);

        mListView = (PullToRefreshListView)view.findViewById(R.id.goods_listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        // Replaces the field's initial list before it is handed to the adapter, so the adapter and
        // addResultToClassLsit share this one instance.
        mStringlist = new ArrayList<>();
        mTypeListAdapter = new GoodsTypeRecyclerViewAdapter(mStringlist);
        mRecyclerView.setAdapter(mTypeListAdapter);
    }

    @Override
    protected void regListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter data is offset by two from the list position, so position 3 opens goods
                // item 1; position 1 opens nothing.
                if (position != 1) {
                    GoodsQueryByGoodsTypeResp.GoodsTypeData temp = (GoodsQueryByGoodsTypeResp.GoodsTypeData) mGoodsAdapter.getItem(position - 2);
                    GoodsDetailMessageActivity2.startActivity(getContext(), temp.getGoodsId(), true);
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 and drops the loaded goods before asking again
                // for the current category.
                mCurIndex = 1;
                if (mGoodsList != null) {
                    mGoodsList.clear();
                }
                getGoodsList(mCurClassTypecode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks for page mCurIndex, which already points past the last page
                // requested.
                getGoodsList(mCurClassTypecode);
            }
        });

        mTypeListAdapter.setOnItemClick(new GoodsTypeRecyclerViewAdapter.ItemClick() {
            @Override
            public void OnClickListener(int position) {
                LogUtils.I(TAG, "OnClickListener position = " + position);
                // The size check keeps a tap from indexing past the class list while child
                // responses are still arriving.
                if (mClassList != null && mClassList.size() > position) {
                    LogUtils.I(TAG, "OnClickListener mClassList.get(position) = " + mClassList.get(position).getName());
                    mSecondClassTypecode = mClassList.get(position).getCode();
                    mGoodsList.clear();
                    mCurIndex = 1;
                    // Storing the code makes later pull-down and pull-up requests stay on this
                    // subcategory.
                    mCurClassTypecode = mSecondClassTypecode;
                    getGoodsList(mSecondClassTypecode);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The parent category code comes from the fragment arguments under the key "code"; it is
        // also the base of the ad cell code.
        mFirstClassTypecode = getArguments().getString("code");
        getClassType();
        //获取产品列表
        mCurIndex = 1;
        mGoodsList.clear();
        mCurClassTypecode = mFirstClassTypecode;
        getGoodsList(mFirstClassTypecode);
        mGoodsAdapter = new GoodsAdapter(getmContext());
        mListView.setAdapter(mGoodsAdapter);
    }

    @Override
    public void requestServer() {

    }

    /**
     * Loads the strip in two levels: one request for the parent's children, then getChildClass for
     * each of them. Clearing both lists first means a repeat call rebuilds the strip instead of
     * appending to it.
     */
    private void getClassType() {
        //先把二级分类对象、显示列表清空
        mClassList.clear();
        mStringlist.clear();

        LogUtils.I("NSB02", "mClassTypecode = " + mFirstClassTypecode);
        MarketGoodsClassQueryReq req = new MarketGoodsClassQueryReq();
        req.setCode(mFirstClassTypecode);
        HttpUtil.post(req, new HttpBaseCallback<MarketGoodsClassQueryResp>() {
            @Override
            public void onSuccess(MarketGoodsClassQueryResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (result.getData() != null) {
                        List<GoodsClassQueryResp.ClassItem> classItemList = result.getData().getCategoryList();
                        if (classItemList != null && !classItemList.isEmpty()) {
                            //获取二级子类列表
                            getChildClass(classItemList);
                        }
                    }
                }
            }
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends one request per class item without waiting between them; each response is merged as it
     * arrives, so the strip order follows the order in which the callbacks run, not the order of
     * data.
     */
    protected void getChildClass(List<GoodsClassQueryResp.ClassItem> data) {
        for (GoodsClassQueryResp.ClassItem tmp : data) {
            MarketGoodsClassQueryReq req = new MarketGoodsClassQueryReq();
            req.setCode(tmp.getCode());
            HttpUtil.post(req, new HttpBaseCallback<MarketGoodsClassQueryResp>() {
                @Override
                public void onSuccess(MarketGoodsClassQueryResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        if (result.getData() != null) {
                            List<GoodsClassQueryResp.ClassItem> classItemList = result.getData().getCategoryList();
                            if (classItemList != null && !classItemList.isEmpty()) {
                                addResultToClassLsit(classItemList);
                            }
                        }
                    }
                }
                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Appends each new item to both lists together, which keeps them index-aligned; an item whose
     * name is already present is skipped even if its code differs.
     */
    protected void addResultToClassLsit(List<GoodsClassQueryResp.ClassItem> data) {
        if (data != null && !data.isEmpty()) {
            for (GoodsClassQueryResp.ClassItem tmp : data) {
                if (!isInClassList(mClassList, tmp)) {
                    mClassList.add(tmp);
                    LogUtils.I("NSB02", "second add item code = " + tmp.getCode() + ", name = " + tmp.getName());
                    mStringlist.add(tmp.getName());
                    // The adapter is refreshed after every added name, not once per batch.
                    mTypeListAdapter.setData(mStringlist);
                }
            }
        }
    }

    /**
     * Returns true only when some item in classList has the same name as newItem; an empty or null
     * list, or a null newItem, gives false.
     */
    private boolean isInClassList(List<GoodsClassQueryResp.ClassItem> classList, GoodsClassQueryResp.ClassItem newItem) {
        boolean result = false;
        if (classList != null && !classList.isEmpty() && newItem != null) {
            Iterator<GoodsClassQueryResp.ClassItem> iterator = classList.iterator();
            while (iterator.hasNext()) {
                GoodsClassQueryResp.ClassItem cur = iterator.next();
                if (cur.getName().equals(newItem.getName())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Requests one page of 15 goods for typecode and, alongside it, the ad data for the parent
     * category.
     */
    private void getGoodsList(String typecode) {
        GoodsQueryByGoodsTypeReq req = new GoodsQueryByGoodsTypeReq();
        req.setCode(typecode);
        // Post-increment: page 1 is sent and mCurIndex becomes 2 before any response can be
        // handled.
        req.setPage(mCurIndex++);
        req.setRows(15);
        HttpUtil.post(req, new HttpBaseCallback<GoodsQueryByGoodsTypeResp>() {
            // Set once onSuccess accepts the response, so onFinished then leaves the page counter
            // alone.
            private boolean mPageHandled = false;

            @Override
            public void onSuccess(GoodsQueryByGoodsTypeResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    mPageHandled = true;
                    if (result.getData() != null && result.getData().size() > 0) {
                        // An mCurIndex of 2 means this answers a page-1 request, so stale items
                        // are dropped before the first page is added.
                        if (mCurIndex == 2 && mGoodsList != null) {
                            mGoodsList.clear();
                        }
                        addDataToGoodList(result.getData());
                        mGoodsAdapter.setData(mGoodsList);
                    } else {
                        // An empty page rolls the counter back. For example, page 3 was sent and
                        // mCurIndex is 4; it drops to 3, which is above 1, so the no-more-goods
                        // toast shows. For an empty page 1, mCurIndex goes from 2 to 1 and the
                        // empty-category toast shows.
                        mCurIndex = mCurIndex > 1 ? mCurIndex - 1 : mCurIndex;
                        if (mCurIndex > 1) {
                            ToastUtils.show(getmContext(), "没有更多商品了");
                        } else {
                            ToastUtils.show(getmContext(), "没有找到该分类的商品");
                        }
                    }
                }
                // Ends the refresh animation whether the response was accepted or rejected.
                mListView.onRefreshComplete();
            }
            @Override
            public void onFinished() {
                // A failed or rejected page request rolls the counter back so the same page is
                // requested again on the next pull-up.
                if (!mPageHandled && mCurIndex > 1) {
                    mCurIndex--;
                }
                mListView.onRefreshComplete();
            }
        });
        //获取广告列表
        CellInfoGetReq adReq = new CellInfoGetReq();
        if (mFirstClassTypecode != null) {
            // The ad cell code is the parent category code followed by a fixed suffix, so the ads
            // stay the same whichever subcategory is shown.
            adReq.setCellCode(mFirstClassTypecode + Constants.AD_SiteCode_Gong_Index);
            HttpUtil.post(adReq, new HttpBaseCallback<CellInfoGetResp>() {
                @Override
                public void onSuccess(CellInfoGetResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        List<CellInfoGetResp.ADInfoGetItem> data = result.getData();
                        mGoodsAdapter.setADDate(data);
                    }
                }
                @Override
                public void onFinished() {

                }
            });
        } else {
            LogUtils.E("NSB02", "分类编码为空");
        }
    }

    /**
     * Cache-backed variant: sends the current mCurIndex without advancing it, asks for 20 rows,
     * and passes 5 to postToCache. Both the cached and the network result are appended to
     * mGoodsList.
     */
    private void getGoodsListByCache(String typecode) {
        GoodsQueryByGoodsTypeReq req = new GoodsQueryByGoodsTypeReq();
        req.setCode(typecode);
        req.setPage(mCurIndex);
        req.setRows(20);
        HttpUtil.postToCache(5, req, new HttpCacheCallback<GoodsQueryByGoodsTypeResp>() {
            @Override
            public boolean onCache(GoodsQueryByGoodsTypeResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        addDataToGoodList(result.getData());
                        mGoodsAdapter.setData(mGoodsList);
                    } else {
                        if (mCurIndex > 0) {//加载更多时返回数据量为0
                            ToastUtils.show(getmContext(), "没有更多商品了");
                        } else {//首次加载时返回数据量为0
                            ToastUtils.show(getmContext(), "没有找到该分类的商品");
                        }
                    }
                    // Returning true reports that the cached result was handled; a result rejected
                    // by processHttpError returns false.
                    return true;
                }
                return false;
            }
            @Override
            public void onSuccess(GoodsQueryByGoodsTypeResp result) {
                if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        addDataToGoodList(result.getData());
                        mGoodsAdapter.setData(mGoodsList);
                    } else {
                        if (mCurIndex > 0) {//加载更多时返回数据量为0
                            ToastUtils.show(getmContext(), "没有更多商品了");
                        } else {//首次加载时返回数据量为0
                            ToastUtils.show(getmContext(), "没有找到该分类的商品");
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Appends rather than replaces; callers clear mGoodsList when a fresh first page is wanted,
     * and the adapter is then given this same list.
     */
    protected  void addDataToGoodList(List<GoodsQueryByGoodsTypeResp.GoodsTypeData> datas) {
        if (datas != null && !datas.isEmpty()) {
            for (GoodsQueryByGoodsTypeResp.GoodsTypeData tmp : datas) {
                mGoodsList.add(tmp);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
