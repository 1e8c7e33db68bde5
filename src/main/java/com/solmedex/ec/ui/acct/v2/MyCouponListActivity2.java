/*
 * Lists the user's own coupons under three tabs, with pull-down to reload and pull-up to load the
 * next page of 15. Selecting a tab recolors the tab row, maps the tab index to a coupon type
 * through codes, and reloads page 1 of that type. All tabs share the paging state (mCurIndex,
 * coupons, currentTypeCode), so each response first checks that it still belongs to the selected
 * type before it touches the list. A button leads to the coupon center and sends users who are not
 * logged in to the login screen first.
 */
package com.solmedex.ec.ui.acct.v2;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solmedex.ec.http.req.shop.v2.UserMyCouponV2Req;
import com.solmedex.ec.http.resp.shop.v2.UserMyCouponV2Resp;
import com.solmedex.ec.ui.user.LoginActivity;
import com.solmedex.ec.ui.v3.acct.CouponCenterListActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.TitleTab;

import java.util.ArrayList;
import java.util.List;

//我的优惠券
public class MyCouponListActivity2 extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyCouponListActivity2";
    private TitleBarView mTitleView;
    private PullToRefreshListView couponListView;
    private CouponListAdapter2 mAdapter;
    private List<Icoupon> coupons;
    private View mMore;
    /**
     * Last page number that returned data. It advances only on a non-empty page, so a page that
     * came back empty is requested again on the next pull-up.
     */
    private int mCurIndex = 1;
    private TitleTab titleTab;
    /**
     * Type of the selected tab. It is sent as the request's isflg value, used to drop late
     * responses, and used to set each coupon's enable state.
     */
    private int currentTypeCode = 0;
    /**
     * Maps a tab index to the coupon type code sent to the server.
     */
    private SparseIntArray codes = new SparseIntArray();
    private ImageView backround_image;
    private TextView backround_text;
    private LinearLayout btnCounponCenter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_my_coupon;
    }


    @Override
    protected void findView() {
        mTitleView = (TitleBarView) $(R.id.titlebar);
        mTitleView.setBaseType(this, "优惠券");
        couponListView = (PullToRefreshListView) $(R.id.coupon_listview);
        titleTab = (TitleTab) $(R.id.mytab);
        titleTab.setTextSize(18);
        mAdapter = new CouponListAdapter2(this.getContext(), 0);
        couponListView.setAdapter(mAdapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        couponListView.setMode(PullToRefreshBase.Mode.BOTH);
        btnCounponCenter = (LinearLayout) $(R.id.ll_goto_coupon_center);
        btnCounponCenter.setVisibility(View.VISIBLE);
        backround_text = (TextView) $(R.id.backround_text);
        backround_image = (ImageView) $(R.id.backround_image);
        // Empty-state view, shown when the first page of a type is empty and hidden on every
        // response that passes the error check.
        mMore = ($(R.id.back_rl));
    }

    @Override
    protected void regListener() {
        btnCounponCenter.setOnClickListener(this);
        mTitleView.setRightClick(this);
        couponListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(com.app.pullfresh.library.PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(currentTypeCode, true);
            }

            @Override
            public void onPullUpToRefresh(com.app.pullfresh.library.PullToRefreshBase<ListView> refreshView) {
                getCurrentCouponList(currentTypeCode, false);
            }
        });
    }

    @Override
    protected void loadData() {
        titleTab.removeAllViews();
        List<String> tabs = new ArrayList<>();
        tabs.add("未使用");
        tabs.add("已使用");
        tabs.add("已失效");
        //存储下对应的type
        if (codes == null) {
            codes = new SparseIntArray();
        } else {
            codes.clear();
        }
        // Tab index and type code are the same here (0, 1, 2). SparseIntArray.get returns 0 for an
        // unmapped key, so an index outside these three would fall back to type 0.
        codes.put(0, 0);
        codes.put(1, 1);
        codes.put(2, 2);

        titleTab.setDatas(tabs, new TitleTab.ItemCallBack() {
            @Override
            public void onItemClicked(int index) {
                // currentTypeCode is updated before the request is sent, so the response's type
                // check accepts it.
                refreshTabUI(index);
                currentTypeCode = codes.get(index);
                getCurrentCouponList(currentTypeCode, true);
            }
        });
        // Selects the first tab as the initial view.
        titleTab.clickItem(0);
        backround_text.setText("哎呦，没有优惠券啦！");
        backround_image.setImageResource(R.drawable.bg_coupon_empty);
    }

    /**
     * Gives only the tab at index red text and the selected background, and every other child
     * black text on white. The null check skips any child that has no TextView.
     */
    private void refreshTabUI(int index) {
        for (int indexForTab = 0; indexForTab < titleTab.getChildCount(); indexForTab++) {
            TextView textView = titleTab.getTextView(indexForTab);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(getContext(), index == indexForTab ? R.color.text_red_v3 : R.color.black));
                textView.setBackgroundResource(index == indexForTab ? R.drawable.goods_detail_title_bg : R.color.white);
            }
        }
    }


    //获取我的优惠券列表
    protected void getCurrentCouponList(final int type, final boolean isRefresh) {

        UserMyCouponV2Req req = new UserMyCouponV2Req();

        // With mCurIndex at 2, a pull-up asks for page 3 and a pull-down asks for page 1.
        final int target = isRefresh ? 1 : mCurIndex + 1;
        req.setIsflg(type + "");
        req.setPage(target);
        req.setRows(15);

        HttpUtil.postByUser(req, new HttpBaseCallback<UserMyCouponV2Resp>() {

            @Override
            public void onSuccess(UserMyCouponV2Resp result) {
                // A response that arrives after the user has switched tabs is dropped, so coupons
                // of another type never mix into the list.
                if (type != currentTypeCode) {
                    return;
                }
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mMore.setVisibility(View.GONE);
                    // On a reload the old list is cleared before the data check, so a reload that
                    // returns nothing leaves coupons empty.
                    if (isRefresh && coupons != null) {
                        coupons.clear();
                    }
                    if (result.getData() != null && result.getData().size() > 0) {
                        // The page number is recorded only after the page has proved non-empty.
                        mCurIndex = target;
                        addResultToCouponList(result.getData());
                        mAdapter.setData(coupons);
                    } else {  //空数据
                        // A target above 1 means a pull-up past the last page: existing items stay
                        // and only a toast is shown. An empty page 1 shows the empty-state view
                        // and gives the adapter an empty list.
                        if (target > 1) { //已加载过数据，托底
                            ToastUtils.show(getContext(), "没有更多优惠券了");
                        } else {
                            mMore.setVisibility(View.VISIBLE);
                            mAdapter.setData(new ArrayList<Icoupon>());
                            ToastUtils.show(getContext(), "没有找到该类型优惠券");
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

        for (MyCouponModel c : results) {
            BaseCoupon temp = new BaseCoupon(c);
            // Every coupon in the batch is tagged with the current tab's type. A response for a
            // tab that is no longer selected is dropped before it reaches here.
            temp.setEnableState(StaticUtils.CouponEnableState.getCouponEnableStateByCode(currentTypeCode));
            coupons.add(temp);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goto_coupon_center:
                // The coupon center needs a logged-in user, so LoginActivity opens instead and the
                // coupon center is not started.
                if (!UserUtils.isLogin(this)){
                    LoginActivity.startActivity(this,true);
                    return;
                }
                startActivity(new Intent(this, CouponCenterListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void requestServer() {

    }
}
