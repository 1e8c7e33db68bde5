/*
 * Shows the user's coupons as a paged list inside a pull-to-refresh scroll view and opens
 * CouponDeliveryActivity for a tapped coupon. The field index holds the next page to request.
 * updateHttpData posts that page with 20 rows and advances index at once, then steps it back when
 * a response is empty, rejected or fails, so the same page is requested again next time. Loaded
 * coupons build up in datas, which is emptied when page 1 comes back. For a logged-in user,
 * onResume restarts the paging from page 1.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CouponListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.UserMyCouponReq;
import com.solmedex.ec.http.resp.shop.CouponSearchByShopIDResp;
import com.solmedex.ec.http.resp.shop.UserMyCouponResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class MyCouponListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyCouponListActivity";
    private TitleBarView mTitleView;
    private View more;
    private TextView content;
    private CommonListView mCouponList;
    private PullToRefreshScrollView mScrollView;
    private CouponListAdapter mAdapter;
    /**
     * Coupons collected across pages; handed to the adapter after each page that returns data.
     */
    private List<CouponSearchByShopIDResp.CouponItem> datas;
    /**
     * Next page number to request, starting at 1; updateHttpData moves it and onResume resets it.
     */
    private int index = 1;

    @Override
    protected int loadLayout() {
        return R.layout.activity_coupon_scroll_list;
    }

    @Override
    protected void findView() {
        mTitleView = $(R.id.titlebar);
        more = $(R.id.back_rl);
        content = $(R.id.tv_content);
        mCouponList = $(R.id.bill_list);
        mScrollView = $(R.id.bill_scrollView);
        mAdapter = new CouponListAdapter(getContext(), 18);
        mCouponList.setAdapter(mAdapter);
        // Mode BOTH makes pull-down and pull-up fire the same listener, so either gesture requests
        // the page after the last one instead of reloading page 1.
        mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void regListener() {
        mTitleView.setLeftClick(this);
        mTitleView.setRightClick(this);
        mCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCouponListActivity.this, CouponDeliveryActivity.class);
                // Here the click position is used directly as the adapter index.
                CouponSearchByShopIDResp.CouponItem item = (CouponSearchByShopIDResp.CouponItem) mAdapter.getItem(position);
                // If the item or its discount id is null, the delivery screen opens without any
                // coupon extras.
                if (item != null && item.getDiscountId() != null) {
                    intent.putExtra("discountId", item.getDiscountId().intValue());
                    intent.putExtra("id", item.getUserdiscId().intValue());
                    intent.putExtra("discountNo", item.getDiscountNo());
                }
                startActivity(intent);
            }
        });

        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                new GetDataTask().execute();
            }
        });
    }

    @Override
    protected void loadData() {
        mTitleView.setBackground(getResources().getColor(R.color.white));
        mTitleView.setTitle(R.string.coupon);
        mTitleView.setTitleTextColor(getResources().getColor(R.color.black));
        mTitleView.setTitleTextSize(18);
        mTitleView.setRightImage(R.drawable.image_more);
        mTitleView.setLeftImage(R.drawable.back_selector);
    }

    @Override
    public void requestServer() {
    }

    /**
     * The left and right title images share this handler and are told apart by their view ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;

            case R.id.title_right_imageview:
                new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
                break;

            default:
                break;
        }

    }

    private void updateHttpData() {
        UserMyCouponReq req = new UserMyCouponReq();
        // Post-increment: the request carries the current index, then index moves on. For example,
        // index 1 sends page 1 and leaves index at 2.
        req.setPage(index++);
        req.setRows(20);
        HttpUtil.postByUser(req, new HttpBaseCallback<UserMyCouponResp>() {

            @Override
            public void onSuccess(UserMyCouponResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    LogUtils.I(TAG, "result.getTotal() = " + result.getTotal());
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        more.setVisibility(View.GONE);
                        if (datas != null && req.getPage() == 1) {
                            // datas is cleared before the first page is added; later pages are
                            // appended to it.
                            datas.clear();
                        }
                        datas = TUtils.addData(datas, result.getData());
                        mAdapter.resetData(datas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On an empty page, index steps back so the same page is requested again.
                        // For example, sending page 3 leaves index at 4, and the empty reply sets
                        // it back to 3. A result of 1 means page 1 itself was empty, so the
                        // no-coupons panel and the toast are shown.
                        index = index > 1 ? index - 1 : index;
                        if (index == 1) {
                            more.setVisibility(View.VISIBLE);
                            more.setFocusable(false);
                            content.setText("亲，您还没有领取优惠券哦，赶紧去领取吧...");
                            ToastUtils.show(getContext(), "没有更多了哦！");
                        }
                    }
                } else {
                    // A response rejected by processHttpError also gives its page number back.
                    index = index > 1 ? index - 1 : index;
                }
            }

            @Override
            public void onFinished() {
                mScrollView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors roll back the page number the same way; the error panel appears only when
                // no coupons are shown.
                index = index > 1 ? index - 1 : index;
                super.onError(ex, isOnCallback);
                if (datas == null || datas.isEmpty()) {
                    more.setVisibility(View.VISIBLE);
                    content.setText("么么哒，网络不好，稍后再试吧...");
                    ToastUtils.show(getContext(), "网络异常,请稍后再试");
                }
            }
        });
    }

    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // The task only starts the request; onFinished in updateHttpData ends the pull.
            updateHttpData();
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a login the list is neither cleared nor reloaded.
        if (UserUtils.isLogin(getContext())) {
            // Resuming restarts paging at page 1 and empties the collected coupons before the
            // fetch.
            index = 1;
            if (datas != null) {
                datas.clear();
            }
            updateHttpData();
        } 
    }
}
