/*
 * Lists the coupons that a single shop offers, 15 per page, with pull-down to reload and pull-up
 * for more. The shop id and name arrive through startActivity's extras and are read in loadData. A
 * shop id of 0 makes the list request return before anything is sent. onResume drives loading:
 * when UserUtils.isNeedLoginFrist returns true, the paging state is reset and page 1 is fetched,
 * and otherwise the screen closes. It reuses the my-coupon layout with the tab row hidden.
 */
package com.solmedex.ec.ui.acct.v2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.CouponListAdapter2;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.bean.viewDojo.impl.BaseCoupon;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.v2.ShopAvailableCouponReq;
import com.solmedex.ec.http.resp.shop.v2.UserMyCouponV2Resp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.TitleTab;

import java.util.ArrayList;
import java.util.List;

//店铺优惠券
public class ShopCouponListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShopCouponListActivity";
    public static final int SHOP_REQEUST_CODE = 100001;
    /**
     * Intent extra keys that startActivity writes and loadData reads, so the two must stay in
     * step.
     */
    public static final String SHOP_KEY = "shopId";
    public static final String SHOP_NAME = "shopName";

    //页面控件
    private TitleBarView mTitleView;
    private PullToRefreshListView couponListView;
    private CouponListAdapter2 mAdapter;
    private View mMore;
    private ImageView backround_image;
    private TextView backround_text;
    private TitleTab titleTab;

    private List<Icoupon> coupons;
    private int mCurIndex = 1;
    /**
     * 0 is both the default when the extra is missing and the value that makes
     * getCurrentCouponList skip the request.
     */
    private int shopId = 0;
    private String shopName = "";

    public static void startActivity(Activity activity, int shopId,String shopName) {
        Intent intent = new Intent(activity, ShopCouponListActivity.class);
        intent.putExtra(SHOP_KEY, shopId);
        intent.putExtra(SHOP_NAME, shopName);
        activity.startActivity(intent);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_coupon;
    }


    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.titlebar);
        mTitleView.setBaseType(this, "店铺优惠券");
        couponListView = (PullToRefreshListView) $(R.id.coupon_listview);
        titleTab = (TitleTab) $(R.id.mytab);
        titleTab.setVisibility(View.GONE);
        // The tab row is hidden because this screen shows one untyped list.
        mAdapter = new CouponListAdapter2(this.getContext(), 2);
        couponListView.setAdapter(mAdapter);
        couponListView.setMode(PullToRefreshBase.Mode.BOTH);
        backround_text = (TextView) $(R.id.backround_text);
        backround_image = (ImageView) $(R.id.backround_image);
        mMore = $(R.id.back_rl);
    }

    @Override
    protected void regListener() {
        mTitleView.setRightClick(this);
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(com.app.pullfresh.library.PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(shopId, true);
            }

            @Override
            public void onPullUpToRefresh(com.app.pullfresh.library.PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(shopId, false);
            }
        });
    }

    @Override
    protected void loadData() {
        // onResume's fetch uses the value read here.
        shopId = getIntent().getIntExtra(SHOP_KEY,0);
        shopName = getIntent().getStringExtra(SHOP_NAME);
        backround_text.setText("哎呦，被领完了，一会刷新看看");
        backround_image.setImageResource(R.drawable.bg_coupon_empty);
    }


    //获取该店铺可领的优惠券
    protected void getCurrentCouponList(int shopId, final boolean isRefresh) {

        ShopAvailableCouponReq req = new ShopAvailableCouponReq();
        // Checked before any request is posted, so for shop id 0 no network call happens and no
        // callback runs.
        if (shopId == 0){
            return;
        }
        req.setBussid(shopId);
        // Pull-down asks for page 1 and pull-up for mCurIndex + 1, so after three loaded pages a
        // pull-up asks for page 4.
        final int target = isRefresh ? 1 : mCurIndex + 1;
        req.setPage(target);
        req.setRows(15);

        HttpUtil.postByUser(req, new HttpBaseCallback<UserMyCouponV2Resp>() {

            @Override
            public void onSuccess(UserMyCouponV2Resp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    // The old list is cleared only when the new page has data. A page-1 reload
                    // that returns nothing therefore keeps the previous items in coupons while the
                    // adapter gets an empty list.
                    if (result.getData() != null && result.getData().size() > 0) {
                        mMore.setVisibility(View.GONE);
                        if (isRefresh && coupons != null) {
                            coupons.clear();
                        }
                        // mCurIndex advances only on a non-empty page, so a pull-up past the end
                        // asks for the same page again next time.
                        mCurIndex = target;
                        addResultToCouponList(result.getData());
                        mAdapter.setData(coupons);
                    } else {  //空数据
                        // Past the last page the items stay and only a toast is shown. An empty
                        // first page shows the empty-state view instead.
                        if (target  > 1) { //已加载过数据，托底
                            ToastUtils.show(getContext(), "没有更多优惠券了");
                        } else {
                            mMore.setVisibility(View.VISIBLE);
                            mAdapter.setData(new ArrayList<Icoupon>());
                        }
                    }

                }
            }

            @Override
            public void onFinished() {
                couponListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    protected void addResultToCouponList(List<MyCouponModel> results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        if (coupons == null) {
            coupons = new ArrayList<Icoupon>();
        }
        // Each page is appended after earlier pages in the order the server returned it.
        for (MyCouponModel c : results) {
            BaseCoupon temp = new BaseCoupon(c);
            coupons.add(temp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void requestServer() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time the screen resumes, it goes back to page 1 and clears the list before
        // fetching. When isNeedLoginFrist returns false, the activity finishes instead.
        if (UserUtils.isNeedLoginFrist(getContext())) {
            mCurIndex = 1;
            if (coupons != null){
                coupons.clear();
            }
            getCurrentCouponList(shopId, true);
        } else {
            finish();
        }
    }
}
