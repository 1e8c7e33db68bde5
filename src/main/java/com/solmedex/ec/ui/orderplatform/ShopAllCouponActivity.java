/*
 * Shows every coupon the server returns in a pull-to-refresh list and lets the user claim one.
 * Loading the screen posts MallQueryAllCouponReq, and when HttpErrorUtil accepts the response its
 * data list is handed to the inner CouponAdapter, which rebinds the rows. Each row's claim button
 * checks the remaining count and received mark of its own item, and only then calls receiveCoupon.
 * On success, receiveCoupon shows a toast and re-runs the query so the row shows the new state.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallQueryAllCouponReq;
import com.solmedex.ec.http.req.orderplatform.MallReceiveCouponReq;
import com.solmedex.ec.http.resp.orderplatform.MallAddAddrResp;
import com.solmedex.ec.http.resp.orderplatform.MallQueryAllCouponResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.List;

public class ShopAllCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView mListView;
    /**
     * Created in findView, and queryAllCoupon later writes the fetched list into it from its
     * network callback.
     */
    private CouponAdapter mAdapter;
    private TitleBarView mTitle;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_all_coupon;
    }

    @Override
    protected void findView() {
        mTitle = $(R.id.coupon_titlebar);
        mListView = $(R.id.coupon_listview);
        mAdapter = new CouponAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mTitle.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Item clicks go to onItemClick, which does nothing, so claiming happens only through each
        // row's own button.
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void loadData() {
        mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
        mTitle.setTitle("优惠劵");
        mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
        mTitle.setTitleTextSize(18);
        // The title is styled first, then the coupon list is requested; the list shows no rows
        // (getCount returns 0) until the callback delivers data.
        queryAllCoupon();
    }

    private void queryAllCoupon() {
        MallQueryAllCouponReq req = new MallQueryAllCouponReq();
        HttpUtil.postByUser(req, new HttpBaseCallback<MallQueryAllCouponResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(MallQueryAllCouponResp result) {
                // The adapter gets the new list only when processHttpError reports success; on
                // failure the previous list stays on screen.
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    mAdapter.setmCouponList(result.getData());
                }
            }
        });
    }


    @Override
    public void requestServer() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private class CouponAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * Holds the server's list by reference; it is null until the first successful query, and
         * getCount reports that as zero rows.
         */
        private List<MallQueryAllCouponResp.MallCouponItem> mCouponList;

        /**
         * Replaces the whole list and notifies the ListView so every visible row is rebound with
         * the new items.
         */
        public void setmCouponList(List<MallQueryAllCouponResp.MallCouponItem> couponList) {
            this.mCouponList = couponList;
            notifyDataSetChanged();
        }

        public CouponAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mCouponList == null ? 0 : mCouponList.size();
        }

        @Override
        public MallQueryAllCouponResp.MallCouponItem getItem(int position) {
            return mCouponList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; the ViewHolder stored as
            // the tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mall_coupon, null);
                holder.mCouponName = (TextView) convertView.findViewById(R.id.coupon_name);
                holder.mCouponLimit = (TextView) convertView.findViewById(R.id.coupon_limit);
                holder.mCouponFund = (TextView) convertView.findViewById(R.id.coupon_fund);
                holder.mCouponGet = (TextView) convertView.findViewById(R.id.click_get);
                holder.mGoNone = (ImageView) convertView.findViewById(R.id.go_none);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MallQueryAllCouponResp.MallCouponItem couponItem = mCouponList.get(position);
            if (couponItem == null) {
                convertView = null;
            } else {
                // Captured as final so the click listener created below sees this row's count.
                final int leaveCount = couponItem.getLeavecount();
                // The sold-out marker shows only for a count of exactly zero; every other value,
                // including -1, hides it.
                if (leaveCount == 0) {
                    holder.mGoNone.setVisibility(View.VISIBLE);
                } else {
                    holder.mGoNone.setVisibility(View.GONE);
                }
                String isGetmark = couponItem.getMark();
                holder.mCouponName.setText(couponItem.getName());
                holder.mCouponLimit.setText("满" + couponItem.getFullmoney() + "元使用");
                holder.mCouponFund.setText(NumberFormatUtils.MoneyFormat(couponItem.getMoney()));
                holder.mCouponGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A claim goes ahead when the count is positive or equals -1, and then
                        // only if the mark is "0"; any other mark shows the already-received
                        // toast, and zero or other negative counts show the sold-out toast. For
                        // example, leaveCount 3 with mark "1" only shows a toast.
                        if (leaveCount > 0 || leaveCount == -1) {
                            if (!TextUtils.isEmpty(isGetmark) && "0".equals(isGetmark)) {
                                receiveCoupon(couponItem.getId());
                            } else {
                                ToastUtils.show(getContext(), "您已经领过！");
                            }
                        } else {
                            ToastUtils.show(getContext(), "已经抢光！");
                        }
                        // Rebinding here does not change the row, because the item's fields are
                        // the same; the updated state arrives when receiveCoupon's success re-runs
                        // queryAllCoupon.
                        notifyDataSetChanged();
                    }
                });

            }
            return convertView;
        }

        class ViewHolder {
            TextView mCouponName;
            TextView mCouponLimit;
            TextView mCouponFund;
            TextView mCouponGet;
            ImageView mGoNone;
        }
    }

    /**
     * Sends the coupon id as a string; the reply is parsed as MallAddAddrResp, and only its error
     * status is checked before the list is queried again.
     */
    private void receiveCoupon(int id) {
        MallReceiveCouponReq req = new MallReceiveCouponReq();
        req.setCouponid(String.valueOf(id));
        HttpUtil.postByUser(req, new HttpBaseCallback<MallAddAddrResp>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(MallAddAddrResp result) {
                if (HttpErrorUtil.processHttpError(getContext(), result)) {
                    ToastUtils.show(getContext(), "领取成功");
                    queryAllCoupon();
                }
            }
        });
    }

}
