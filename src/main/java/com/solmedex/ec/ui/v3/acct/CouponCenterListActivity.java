/*
 * Shows a pull-to-refresh list of coupons, loaded page by page through CouponCenterReq, with a
 * header banner above the list and an empty-state panel. findView builds the list, the header and
 * the adapter. regListener sends pull-down to a reload of page 1 and pull-up to the next page, and
 * both go through getCurrentCouponList. Its callback turns each CouponCenterModel into a
 * BaseCoupon in the shared coupons list and passes that whole list to the adapter. mCurIndex holds
 * the last page that returned data, and onResume resets it and reloads page 1 only when
 * UserUtils.isNeedLoginFrist returns true.
 */
package com.solmedex.ec.ui.v3.acct;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshHeadListView;
import com.app.pullfresh.library.internal.HeaderListView;
import com.app.xutils.common.util.DensityUtil;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v2.CouponListAdapter2;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.v3.CouponCenterModel;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.bean.viewDojo.impl.BaseCoupon;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.v3.CouponCenterReq;
import com.solmedex.ec.http.resp.shop.v3.CouponCenterResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券领券中心
 */
public class CouponCenterListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CouponCenterListActivity";
    private TitleBarView mTitleView;
    private View mMore;

    /**
     * Created on first use by addResultToCouponList; holds every page loaded since the last
     * refresh and is handed to the adapter as a whole after each page.
     */
    private List<Icoupon> coupons;
    private CouponListAdapter2 mAdapter;
    private PullToRefreshHeadListView couponListView;
    private TextView topImage;
 
    /**
     * Last page that came back with data; it only moves forward after a non-empty response, so an
     * empty or failed load-more leaves it unchanged and the next pull-up asks for the same page
     * again.
     */
    private int mCurIndex = 1;
    
    private TextView backround_text;
    private ImageView backround_image;

    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.titlebar);
        mTitleView.setBaseType(this, "领券中心");
        couponListView = (PullToRefreshHeadListView) $(R.id.coupon_listview);
        mAdapter = new CouponListAdapter2(getContext(), 2);
        couponListView.initHeadView(this, new PullToRefreshHeadListView.ViewCallback() {
            @Override
            public View setHeadView() {
                View viewHead = View.inflate(getContext(), R.layout.item_top_coupon_center_v3, null);
                topImage = (TextView) viewHead.findViewById(R.id.top_img);
                // Header height is one third of the width reported by ApplicationUtil.getApkInfo,
                // e.g. a width of 1080 gives 360, with a 10 dp gap below the header.
                int heigth = ApplicationUtil.getApkInfo(getContext()).width / 3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heigth);
                layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(10));
                topImage.setLayoutParams(layoutParams);
                return viewHead;
            }
        });
        // BOTH turns on pull-down and pull-up, which regListener routes to a page-1 reload and a
        // next-page load.
        couponListView.setMode(PullToRefreshBase.Mode.BOTH);
        couponListView.setAdapter(mAdapter);
        
        backround_text = (TextView) $(R.id.backround_text);
		backround_image = (ImageView) $(R.id.backround_image);

		mMore = $(R.id.back_rl);
    }

    @Override
    protected void regListener() {
        mTitleView.setRightClick( this);
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderListView> pullToRefreshBase) {
                getCurrentCouponList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderListView> pullToRefreshBase) {
                getCurrentCouponList(false);
            }
        });
    }

    @Override
    protected void loadData() {
    	backround_text.setText("哎呦，被领完了，一会刷新看看");
		backround_image.setImageResource(R.drawable.bg_coupon_empty);
    }

    @Override
    public void requestServer() {

    }

    /**
     * Refresh asks for page 1, otherwise page mCurIndex + 1, e.g. mCurIndex 3 asks for page 4 with
     * 15 rows; target keeps that number so the callback commits exactly the page that was
     * requested.
     */
    protected void getCurrentCouponList(boolean isRefresh) {
        CouponCenterReq req = new CouponCenterReq();
        int newPage = 1;
        if (!isRefresh) {
            newPage = mCurIndex + 1;
        }
        req.setPage(newPage);
        req.setRows(15); // 每页展示条数
        final int target = newPage;

        HttpUtil.postByUser(req, new HttpBaseCallback<CouponCenterResp>() {
            @Override
            public void onSuccess(CouponCenterResp o) {
                if (HttpErrorUtil.processHttpError(getContext(), o)) {
                    if (o.getData() != null && o.getData().size() > 0) {
                        mMore.setVisibility(View.GONE);
                        topImage.setVisibility(View.VISIBLE);
                        // On refresh the old pages are dropped before the new rows are added, so
                        // page 1 replaces the list instead of being appended to it.
                        if (isRefresh && coupons != null)
                            coupons.clear();
                        mCurIndex = target;
                        addResultToCouponList(o.getData());
                        mAdapter.setData(coupons);
                    } else {
                        if (target > 1) { // 如果查询第2页或以上时，没找到数据，提示无更多优惠券
                            ToastUtils.show(getContext(), "没有更多优惠券了");
                        } else {
                        	// An empty first page shows the empty-state panel set up in loadData,
                        	// hides the header and gives the adapter a fresh empty list.
                        	mMore.setVisibility(View.VISIBLE);
                        	topImage.setVisibility(View.GONE);
							mAdapter.setData(new ArrayList<Icoupon>());
                            ToastUtils.show(getContext(), "没有找到该类型优惠券");
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
                // Ends the pull-to-refresh indicator once the request completes.
                couponListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + throwable.toString());
                ToastUtils.show(getContext(), "网络异常，请检查网络或稍后再试");
            }
        });
    }

    /**
     * Wraps each model in a BaseCoupon and appends it; a null or empty page returns early without
     * creating the list.
     */
    protected void addResultToCouponList(List<CouponCenterModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if(coupons == null){
        	coupons = new ArrayList<>();
        }
        for (CouponCenterModel couponModel : list) {
            BaseCoupon coupon = new BaseCoupon(couponModel);
            coupons.add(coupon);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

	  
	@Override
	protected void onResume() {
		super.onResume();
		// Resets paging and the list, then reloads page 1, but only when
		// UserUtils.isNeedLoginFrist returns true; otherwise the shown list stays as it was.
		if (UserUtils.isNeedLoginFrist(getContext())) {
			mCurIndex = 1;
			if (coupons != null)
				coupons.clear();
			getCurrentCouponList(true);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_coupon_center;
	}
}
