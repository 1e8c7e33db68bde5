/*
 * Loads one category of the current user's gift coupons, chosen by the flag argument, into a
 * pull-to-refresh list. loadData reads the flag and creates the adapter. requestServer, also run
 * on each pull, posts a MyGiftCouponQueryReq with that flag and replaces the list contents with
 * the response. The last loaded list is kept in giftCouponList so a failed request can tell
 * whether anything is already on screen.
 */
package com.solmedex.ec.ui.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.GifCouponAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.MyGiftCouponQueryReq;
import com.solmedex.ec.http.resp.order.GiftCouponItem;
import com.solmedex.ec.http.resp.order.GiftCouponQueryResp;
import com.solmedex.ec.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGiftCouponFragment extends BaseFragment {
    private PullToRefreshListView pullToRefreshListView;
    private int param;
    private GifCouponAdapter mAdapter;
    private View mBackLayout;
    private TextView content;
    private List<GiftCouponItem> giftCouponList;

    /**
     * Stores the flag under "flag"; MyGiftCouponActivity passes 1, 2 or 3.
     */
    public static MyGiftCouponFragment newInstance(int flag) {
        MyGiftCouponFragment giftCouponFragment = new MyGiftCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        giftCouponFragment.setArguments(bundle);
        return giftCouponFragment;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_gift_coupon;
    }

    @Override
    protected void findView(View view) {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pulllistview);
        mBackLayout = view.findViewById(R.id.gift_back_rl);
        content = (TextView)view.findViewById(R.id.tv_content);
    }

    @Override
    protected void regListener() {
        // Each pull-down reruns the same request with the stored flag.
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestServer();
            }
        });
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        // -1 marks a missing flag argument, which makes requsetNet skip the request.
        param = bundle.getInt("flag", -1);
        mAdapter = new GifCouponAdapter(getmContext(), "我的礼品劵");
        pullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void requestServer() {
        requsetNet(param);
    }


    private void requsetNet(int param) {
        // Only the flag is sent; no goods ids are involved in this query.
        if (param != -1) {
            MyGiftCouponQueryReq myGiftReq = new MyGiftCouponQueryReq();
            myGiftReq.setParam(param);
            HttpUtil.postByUser(myGiftReq, new HttpBaseCallback<GiftCouponQueryResp>() {

                @Override
                public void onSuccess(GiftCouponQueryResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            mBackLayout.setVisibility(View.GONE);
                            // Keeping the result lets onError know that coupons are already shown.
                            giftCouponList = result.getData();
                            mAdapter.resetData(giftCouponList);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // An empty result replaces the adapter data with a new empty list, so
                            // rows from an earlier load are cleared and giftCouponList becomes
                            // empty too.
                            giftCouponList = new ArrayList<GiftCouponItem>();
                            mAdapter.resetData(giftCouponList);
                            mAdapter.notifyDataSetChanged();
                            mBackLayout.setVisibility(View.VISIBLE);
                            mBackLayout.setFocusable(false);
                            content.setText("亲，您还没有领取礼品劵哦，赶紧去领取吧...");
                            ToastUtils.show(getmContext(), "没有更多了哦！");
                        }
                    }
                }

                @Override
                public void onFinished() {
                    // Ends the pull-to-refresh indicator when the call completes.
                    pullToRefreshListView.onRefreshComplete();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The network message shows only when no coupons are loaded; after a failed
                    // refresh that follows a non-empty result, the old rows stay visible.
                    if (giftCouponList == null || giftCouponList.isEmpty()) {
                        mBackLayout.setVisibility(View.VISIBLE);
                        content.setText("么么哒，网络不好，稍后再试吧...");
                        ToastUtils.show(getmContext(), "网络异常,请稍后再试");
                    }
                }
            });
        }
    }

}
