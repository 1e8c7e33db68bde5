/*
 * Shows a pull-to-refresh list of orders for one filter code, read from the fragment arguments,
 * and loads them from the server 15 rows per page. Pulling down, or the adapter's update callback,
 * reloads page 1 and replaces the rows. Pulling up asks for the page after the last one loaded,
 * which is stored per code in mCurIndexes. Each successful response also writes the confirm time
 * and delay day into CacheBean. Tapping a row opens OrderDeliveryActivity with that order's serial
 * number.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderListAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.UserOrderQueryReq;
import com.solmedex.ec.http.resp.order.OrderQueryItem;
import com.solmedex.ec.http.resp.order.UserOrderQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAllFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private OrderListAdapter listAdapter;
    private PullToRefreshListView listview;
    private View mMore;
    private ImageView backround_image;
    private TextView backround_text;
    private int mParam=0;
    /**
     * Maps each filter code to the last page number that returned rows. A missing key reads as 0,
     * and loadData turns that into 1.
     */
    private SparseIntArray mCurIndexes=new SparseIntArray();
    private List<OrderQueryItem> datas;

    /**
     * Stores the filter code under "code" in the arguments. loadData reads it back into mParam, so
     * requests made before loadData runs use the default 0.
     */
    public static OrderAllFragment newInstance(int code) {
        OrderAllFragment fragment = new OrderAllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("code",code);
        fragment.setArguments(bundle);
        return fragment;
    }

    public OrderAllFragment() {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts the position down by one, which assumes one row sits in front of the data items.
        // Null items are ignored.
        OrderQueryItem item=(OrderQueryItem) listAdapter.getItem(position-1);
        if(null==item){
            return;
        }
        Intent intent = new Intent(getmContext(), OrderDeliveryActivity.class);
        intent.putExtra("orderSN",item.getOrderSN());
        startActivity(intent);
    }


    @Override
    protected void findView(View v) {
        listview = (PullToRefreshListView) v.findViewById(R.id.order_page_listview);
        listAdapter = new OrderListAdapter(getActivity());
        listview.setAdapter(listAdapter);
        backround_text=$(R.id.backround_text);
        backround_image=$(R.id.backround_image);
        mMore= $(R.id.back_rl);
    }



    @Override
    protected void regListener() {
        listview.setOnItemClickListener(this);
        // Mode BOTH turns on both gestures: pull-down leads to a page-1 refresh and pull-up leads
        // to the next page.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentOrderList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentOrderList(false);
            }
        });
        listAdapter.setUpdateData(new OrderListAdapter.updateCurData() {
            @Override
            public void updataData() {
                getCurrentOrderList(true);
            }
        });

    }

    @Override
    protected void loadData() {
        mParam =getArguments().getInt("code",0);
        // SparseIntArray.get returns 0 for an unknown key, so a page counter is created here only
        // the first time a code is seen.
        if(0==mCurIndexes.get(mParam)){
            mCurIndexes.put(mParam,1);
        }

        backround_text.setText("还没有相关订单呢");
        backround_image.setImageResource(R.drawable.bg_order_empty);

    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_order_detail_listview;
    }

    @Override
    public void requestServer() {
        // Drops the rows already held so that the page-1 reload starts from an empty list.
        if(null!=datas){
            datas.clear();
        }
        getCurrentOrderList(true);

    }



    @Override
    public void onResume() {
        super.onResume();
        LogUtils.I("TAG","OrderAllFragment onResume index=" +mCurIndexes.get(mParam));              LogUtils.I("TAG", "OrderAllFragment onResume ");
    }

    protected void getCurrentOrderList(boolean isRefresh) {

        final UserOrderQueryReq req=new UserOrderQueryReq();
        req.setParam(mParam);
        // With refresh, the page is always 1. Otherwise it is the stored page plus one: after
        // pages 1 and 2 have loaded, mCurIndexes holds 2, so pull-up asks for 3.
        Integer page=1;
        if(!isRefresh){
            page=mCurIndexes.get(mParam)+1;
        }

        // A final copy, so the callback can both record the page number and tell a first page from
        // a later one.
        final Integer target=page;
        req.setPage(page);
        req.setRows(15);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserOrderQueryResp>(){
            @Override
            public void onSuccess(UserOrderQueryResp result) {
                // The body runs only when processHttpError returns true for the response.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {

                    // Hides the empty-state view on every accepted response. It is shown again
                    // only when page 1 comes back empty.
                    mMore.setVisibility(View.GONE);

                    CacheBean.getInstance().setConfirmTime(result.getConfirmTime());
                    CacheBean.getInstance().setDelayDay(result.getDelayDay());
                    if(null!=result.getData()&&result.getData().size()>0){
                        // On a refresh, the old rows are cleared only after new rows have arrived.
                        // An empty refresh keeps what was there until the else branch.
                        if(isRefresh){
                            if(null!=datas){
                                datas.clear();
                            }
                        }
                        // The page counter moves forward only when rows came back, so an empty or
                        // failed page is asked for again on the next pull-up.
                        mCurIndexes.put(mParam,target);
                        // The list returned by TUtils.addData becomes datas and is handed to the
                        // adapter.
                        datas=TUtils.addData(datas,result.getData());
                        listAdapter.setData(datas);
                    }else{
                        // target above 1 means a pull-up found nothing: a toast appears and the
                        // current rows stay. An empty page 1 shows the empty-state view and gives
                        // the adapter an empty list.
                        if(target>1) {
                            ToastUtils.show(getContext(), "没有更多订单了");
                        }else {
                            mMore.setVisibility(View.VISIBLE);
                            listAdapter.setData(new ArrayList<OrderQueryItem>());
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh indicator for this request.
                listview.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors only log and show a toast. The page counter and the rows are left
                // unchanged.
                LogUtils.I("EC", "+++++HttpBaseCallback:onError "+ex.toString());
                ToastUtils.show(getContext(),"网络异常，请检查网络或稍后再试");
            }
        });
    }
}
