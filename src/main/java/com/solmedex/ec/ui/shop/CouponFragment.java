/*
 * Shows the merchant's coupons as a pageable pull-to-refresh list. loadData reads the "code"
 * argument into online and requests page 1. A pull-down reloads page 1 and a pull-up asks for the
 * page after mCurIndex. Every request goes through getCurrentCouponList, which sends non-merchant
 * users to ApplyBusinessActivity instead of querying. A non-empty response is turned into coupons
 * by addResultToCouponList and handed to the adapter.
 */
package com.solmedex.ec.ui.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.CouponListAdapter2;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.bean.viewDojo.impl.BaseCoupon;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.v2.ShopSearchAllCouponV2Req;
import com.solmedex.ec.http.resp.shop.v2.UserMyCouponV2Resp;
import com.solmedex.ec.ui.user.ApplyBusinessActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页
 */
public class CouponFragment extends BaseFragment {
    private static final String TAG = "CouponFragment";

    private PullToRefreshListView couponListView;
    private CouponListAdapter2 mAdapter;
    private TextView content;

    /**
     * Advanced only after a page returns rows, so an empty or failed pull-up asks for the same
     * next page again.
     */
    private int mCurIndex = 1; // 请求的当前页

    /**
     * Rows gathered across all loaded pages, created on the first non-empty result; a refresh
     * clears it before adding page 1.
     */
    private List<Icoupon> coupons;
    // 请求参数 isline，由 arguments 中的 "code" 传入
    private int online;
    private View mMore;


    @Override
    protected int loadLayout() {
        return R.layout.fragment_coupon_list;
    }

    @Override
    protected void findView(View view) {
        couponListView = (PullToRefreshListView) view.findViewById(R.id.couponlistview);
        mMore = view.findViewById(R.id.back_rl);
        content = (TextView) view.findViewById(R.id.tv_content);
        mAdapter = new CouponListAdapter2(getContext(), 3);
        couponListView.setAdapter(mAdapter);
        // 设置刷新模式，可以上拉下拉
        couponListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(online, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(online, false);
            }

        });
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void loadData() {
        // getInt gives 0 when the arguments have no "code" entry.
        online = getArguments().getInt("code");
        LogUtils.I(TAG, "loadData  code====" + online);
        getCurrentCouponList(online, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets to page 1 and, for merchant users, reloads, so the first display
        // fetches page 1 both here and in loadData.
        mCurIndex = 1;
        // Clearing here stops a later page-1 result from being appended after rows already shown.
        if (coupons != null)
            coupons.clear();
        // Reloads only for merchant users, so a non-merchant is not sent to the apply screen on
        // every resume.
        if (UserUtils.isUserForShoper())
            getCurrentCouponList(online, true);
    }

    /**
     * 从服务器更新数据
     */
    private void updateHttpData() {
        LogUtils.I(TAG, " updateHttpData  code====" + online);
        if (online == 2)
            return;
        getCurrentCouponList(online, true);
    }

    protected void getCurrentCouponList(final int i, final boolean isRefresh) {
        ShopSearchAllCouponV2Req req = new ShopSearchAllCouponV2Req();
        // A refresh always asks for page 1; a pull-up with mCurIndex 3 asks for page 4.
        final int target = isRefresh ? 1 : mCurIndex + 1;
        // The redirect happens before any request is built, so no callback runs on this path.
        if (!UserUtils.isUserForShoper()) {
            Toast.makeText(getActivity(), "请先开通商户", Toast.LENGTH_LONG).show();
            startActivity(new Intent(getmContext(), ApplyBusinessActivity.class));
            return;
        }
        req.setIsline(i);
        req.setBussid(UserDaoUtil.getUser().getShopId());
        req.setPage(target);
        // Pages hold 15 rows each.
        req.setRows(15);

        HttpUtil.postByUser(req, new HttpBaseCallback<UserMyCouponV2Resp>() {
            @Override
            public void onSuccess(UserMyCouponV2Resp rspInfo) {
                // The data is handled only when processHttpError returns true.
                if (HttpErrorUtil.processHttpError(getContext(), rspInfo)) {
                    if (rspInfo.getData() != null && rspInfo.getData().size() > 0) {
                        // Old rows are dropped only when a refresh actually brings new rows, so an
                        // empty refresh leaves coupons as it was.
                        if (isRefresh && coupons != null)
                            coupons.clear();
                        // The page counter moves only here, after rows arrived.
                        mCurIndex = target;
                        addResultToCouponList(rspInfo.getData());
                        mAdapter.setData(coupons);
                    } else {
                        //如果请求的页数大于1
                        if (target > 1) {
                            ToastUtils.show(getContext(), "没有更多优惠券了");
                        } else {
                            // An empty first page clears the list on screen, but coupons keeps its
                            // earlier rows.
                            mAdapter.setData(new ArrayList<Icoupon>());
                            ToastUtils.show(getContext(), "没有找到该类型优惠券");
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Stops the pull-to-refresh indicator once the request ends.
                couponListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                // Only a toast is shown on error; the rows and the page counter stay as they were.
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }


    protected void addResultToCouponList(List<MyCouponModel> data) {
        // A null or empty page adds nothing and leaves coupons uncreated if it was still null.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (coupons == null) {
            coupons = new ArrayList<Icoupon>();
        }
        for (MyCouponModel model : data) {
            // Each model is wrapped as a BaseCoupon and appended in response order, after any
            // earlier pages.
            BaseCoupon coupon = new BaseCoupon(model);
            coupons.add(coupon);
        }
    }

}
