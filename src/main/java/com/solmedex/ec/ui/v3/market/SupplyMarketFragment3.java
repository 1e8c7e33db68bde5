/*
 * Fragment that shows goods categories on two levels: top-level categories in a vertical list on
 * the left and the chosen category's second-level categories in a pull-to-refresh grid on the
 * right. requestServer starts the chain: getNormalType loads and converts the top-level list,
 * selects the first entry and calls getCurrentSecondMenuList to fill the grid. Tapping a left
 * entry or pulling the grid reloads the grid for mCurClassType, the state these handlers share.
 * Tapping a grid cell opens MarketClassifySecondActivity with both the top-level and second-level
 * ids.
 */
package com.solmedex.ec.ui.v3.market;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshGridView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.BaseGridAdapter;
import com.solmedex.ec.adapter.v3.GoodsTypeRecyclerViewAdapter3;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.v3.Classify;
import com.solmedex.ec.bean.v3.TMenuInfo;
import com.solmedex.ec.bean.viewDojo.IBaseItemInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.v3.MenuInfoReq;
import com.solmedex.ec.http.req.goods.v3.MenuInfoSecondReq;
import com.solmedex.ec.http.resp.goods.v3.MenuInfoResp;
import com.solmedex.ec.ui.goods.SearchActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品页面二级分类
 */
public class SupplyMarketFragment3 extends BaseFragment {
    private static final String TAG = "SupplyMarketFragment";
    private RecyclerView mRecyclerView;
    private PullToRefreshGridView mGridView;
    private BaseGridAdapter mGridAdapter;
    private GoodsTypeRecyclerViewAdapter3 mTypeListAdapter;
    private TextView goodsTypeTitle;
    private List<IBaseItemInfo> classItemList = new ArrayList<>();
    private View mSearchView;
    private int mCurIndex = 1;

    /**
     * Currently selected top-level category; null until the first list loads, then passed to every
     * second-level request and read by the grid click handler.
     */
    private IBaseItemInfo mCurClassType;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_goods_list2;
    }

    @Override
    protected void findView(View view) {
        goodsTypeTitle = (TextView) view.findViewById(R.id.goodsTypeTitle);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.typelist);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getmContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mGridView = (PullToRefreshGridView) view.findViewById(R.id.goods_listview);
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        // Replaces the field's initial list; the left adapter is built around this new instance.
        classItemList = new ArrayList<>();
        mTypeListAdapter = new GoodsTypeRecyclerViewAdapter3(getmContext(), classItemList);
        mGridAdapter = new BaseGridAdapter(getmContext());

        mRecyclerView.setAdapter(mTypeListAdapter);
        mGridView.setAdapter(mGridAdapter);

        //右侧商品列表只允许下拉刷新
        mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        TextView markLeftView = $(R.id.markLeft);
        TextView markRightView = $(R.id.markRight);
        // setFlags replaces the paint's whole flag set with strike-through, so both labels are
        // drawn struck through.
        markLeftView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        markRightView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mSearchView = $(R.id.rl_search);
    }

    @Override
    protected void regListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IBaseItemInfo item = (IBaseItemInfo) mGridAdapter.getItem(position);
                // mCurClassType is non-null here, because the grid only receives items from a
                // request made for a non-null category.
                MarketClassifySecondActivity.startActivity(getContext(), mCurClassType.getId(), mCurClassType.getName(), item.getId(), false);
            }
        });

        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {

                getCurrentSecondMenuList(mCurClassType);

            }
        });

        mTypeListAdapter.setOnItemClick(new GoodsTypeRecyclerViewAdapter3.ItemClick() {
            @Override
            public void OnClickListener(int position, IBaseItemInfo data) {
                mCurClassType = data;
                mTypeListAdapter.setItemClicked(position);
                // position is looked up in classItemList, the list most recently handed to the
                // adapter; a name such as "药品" gives the title " 药品分类 ".
                goodsTypeTitle.setText(" " + classItemList.get(position).getName() + "分类 ");
                getCurrentSecondMenuList(mCurClassType);
            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getmContext().startActivity(new Intent(getmContext(), SearchActivity.class));
            }
        });
    }

    /**
     * Nothing loads here; fetching starts from requestServer.
     */
    @Override
    protected void loadData() {

    }


    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * 请求服务器数据
     */
    @Override
    public void requestServer() {
        getNormalType();
    }

    /**
     * 获取左侧的商品分类列表
     */
    private void getNormalType() {
        MenuInfoReq req = new MenuInfoReq();
        // Nothing to end here; the grid's refresh spinner is completed only by the second-level
        // request.
        HttpUtil.post(req, new HttpBaseCallback<MenuInfoResp>() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(MenuInfoResp data) {
                // Continue only when the error helper returns true; otherwise the response is
                // dropped.
                if (!HttpErrorUtil.processHttpError(getmContext(), data)) return;
                if (data.getData() == null) return;

                List<TMenuInfo> kindsList = data.getData().getList();
                // An empty or missing list leaves both panes unchanged and mCurClassType null, so
                // a later pull only hits the null guard.
                if (kindsList == null || kindsList.isEmpty()) {
                    return;
                }
                // Reassigned before setData so that index lookups in the item click handler match
                // what the adapter shows.
                classItemList = convert(kindsList);
                mTypeListAdapter.setData(classItemList);
                //get current type second level
                mCurClassType = classItemList.get(0);
                goodsTypeTitle.setText(" " + mCurClassType.getName() + "分类 ");
                getCurrentSecondMenuList(mCurClassType);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    /**
     * Wraps each TMenuInfo in a Classify in the same order into a new list; an empty input gives
     * an empty list.
     */
    private List<IBaseItemInfo> convert(List<TMenuInfo> src) {
        List<IBaseItemInfo> dst = new ArrayList<>();
        for (TMenuInfo item : src) {
            dst.add(new Classify(item));
        }
        return dst;
    }

    /**
     * 获取当前分类下的二级商品分类列表
     *
     * @param cur 商品一级分类对象
     */
    protected void getCurrentSecondMenuList(IBaseItemInfo cur) {
        // Null guard, because onRefresh can fire before getNormalType has chosen a category, while
        // mCurClassType is still null; the method then ends the spinner, returns early and no
        // request is sent.
        if (cur == null) {
            mGridView.onRefreshComplete();
            return;
        }
        MenuInfoSecondReq req = new MenuInfoSecondReq();
        // The request is keyed by the top-level category's id.
        req.setId(cur.getId());
        HttpUtil.post(req, new HttpBaseCallback<MenuInfoResp>() {
            @Override
            public void onFinished() {
                // Ends the grid's pull spinner when the request completes, whether it was started
                // by a pull or by a category tap.
                mGridView.onRefreshComplete();
            }

            @Override
            public void onSuccess(MenuInfoResp data) {

                if (!HttpErrorUtil.processHttpError(getmContext(), data)) return;

                if (data.getData() == null) return;

                List<TMenuInfo> itemList = data.getData().getList();
                // An empty or null second-level list clears the grid, so it does not keep the
                // previous category's items after switching categories.
                List<IBaseItemInfo> dst = itemList != null ? convert(itemList) : new ArrayList<IBaseItemInfo>();
                mGridAdapter.setData(dst);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                // On failure the grid keeps whatever items it showed before.
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }
}
