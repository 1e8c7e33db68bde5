/*
 * Lists the signed-in user's mall coupons for one use state, given by the "flag" argument set in
 * newInstance. loadData reads the flag and calls queryMyCoupon, and pull-to-refresh repeats that
 * call with the same flag. A non-empty response goes to MallCouponAdapter and hides the
 * empty-state layout; a null or empty response clears the adapter and shows that layout. The
 * adapter renders each coupon row with a background chosen by use state, the formatted amount, the
 * date range, the name, the remark, and a rule text that a button toggles.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.MallQueryMyCouponReq;
import com.solmedex.ec.http.resp.orderplatform.MallQueryMyCouponResp;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.List;

public class MallMyCouponFragment extends BaseFragment {
    /**
     * 商城我的优惠券列表
     */

    private TextView content;
    private PullToRefreshListView mListView;
    private MallCouponAdapter mAdapter;
    /**
     * The use-state flag, read from the arguments in loadData and reused for every refresh.
     */
    private String param;
    private View mBackLayout;
    /**
     * The fragment's copy of the latest non-empty list. The adapter keeps its own reference in a
     * field of the same name, set through setData.
     */
    private List<MallQueryMyCouponResp.CouponBaseItem> mMyCoupons;
    public void setmMyCoupons(List<MallQueryMyCouponResp.CouponBaseItem> mMyCoupons) {
        this.mMyCoupons = mMyCoupons;
    }

    /**
     * The flag is stored in the arguments Bundle so the fragment gets it back in loadData,
     * including after the system recreates the fragment.
     */
    public static MallMyCouponFragment newInstance(String flag){
        MallMyCouponFragment fragment = new MallMyCouponFragment();
        Bundle args = new Bundle();
        args.putString("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_gift_coupon;
    }

    @Override
    protected void findView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.pulllistview);
        mBackLayout = view.findViewById(R.id.gift_back_rl);
        content = (TextView)view.findViewById(R.id.tv_content);
        mAdapter = new MallCouponAdapter(getmContext());
        // The adapter starts with no list, so the list view shows zero rows until the first
        // response.
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void regListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                queryMyCoupon(param);
            }
        });
    }

    @Override
    protected void loadData() {
        // This requires creation through newInstance: without arguments, getArguments() is null
        // here.
        param = getArguments().getString("flag");
        queryMyCoupon(param);
    }

    @Override
    public void requestServer() {

    }
    private class MallCouponAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater inflater;
        private List<MallQueryMyCouponResp.CouponBaseItem> mMyCoupons;
        public MallCouponAdapter(Context context) {
            this.mContext = context;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows, which is how setData(null) empties the list.
            return mMyCoupons == null ? 0 : mMyCoupons.size();
        }
        @Override
        public MallQueryMyCouponResp.CouponBaseItem getItem(int position) {
            return mMyCoupons.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHodler;
            if (convertView == null) {
                mHodler = new ViewHolder();
                convertView = inflater.inflate(R.layout.fragment_gift_coupon_listview, null);
                mHodler.giftFund  = (TextView)convertView.findViewById(R.id.gift_fund);
                mHodler.giftTime = (TextView)convertView.findViewById(R.id.gift_time);
                mHodler.giftName = (TextView)convertView.findViewById(R.id.gift_name);
                mHodler.giftmark = (TextView)convertView.findViewById(R.id.tv_mark);
                mHodler.giftButton = (TextView)convertView.findViewById(R.id.tv_button);
                mHodler.gifttext = (TextView)convertView.findViewById(R.id.gift_text);
                mHodler.layout =convertView.findViewById(R.id.layout_top);
                mHodler.giftCheckBox =(CheckBox)convertView.findViewById(R.id.gift_checkBox);
                convertView.setTag(mHodler);
            } else {
                mHodler = (ViewHolder) convertView.getTag();
            }
            // The selection checkbox in the shared row layout is always hidden in this list.
            mHodler.giftCheckBox.setVisibility(View.GONE);
            MallQueryMyCouponResp.CouponBaseItem couponItem = mMyCoupons.get(position);
            if (couponItem == null) {
                return null;
            }
            //根据不同的使用状态控制不同的背景颜色
            String useState=couponItem.getUsestate();
            // Use state "1" gets the yellow background and "3" and "4" get the dark one. Any other
            // value sets nothing, so a recycled row keeps its earlier background.
            switch (useState){
                case "1":
                    mHodler.layout.setBackgroundResource(R.drawable.bg_yellow);
                    break;
                case "3":
                    mHodler.layout.setBackgroundResource(R.drawable.bg_dark);
                    break;
                case  "4":
                    mHodler.layout.setBackgroundResource(R.drawable.bg_dark);
                    break;
            }
            // The amount is shown through NumberFormatUtils.MoneyFormat.
            mHodler.giftFund.setText(NumberFormatUtils.MoneyFormat(couponItem.getMoney()));
            String newBegDT = "";
            String newEndDT = "";
            // Both dates must contain a dash. Dashes become dots, and each value is cut at its
            // first space, so a date followed by a space and a time shows only the dotted date
            // part. The two parts are joined with "-".
            if(couponItem.getStartdate().contains("-")&&couponItem.getEnddate().contains("-")){
                newBegDT = couponItem.getStartdate().replace("-", ".");
                newEndDT = couponItem.getEnddate().replace("-", ".");
                mHodler.giftTime.setText(newBegDT.substring(0, newBegDT.indexOf(" "))+"-"+
                        newEndDT.substring(0, newEndDT.indexOf(" ")));
            }
            mHodler.giftName.setText(couponItem.getName());
            mHodler.giftmark.setText(couponItem.getRemark());
            mHodler.gifttext.setText(couponItem.getActrule());
            // The row's own rule view is captured, and a new listener is set on every bind, so a
            // recycled row toggles its current rule text.
            final TextView tv = mHodler.gifttext;
            mHodler.giftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (tv.getVisibility() == View.VISIBLE) {
                        tv.setVisibility(View.GONE);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                    }
                }
            });
            return convertView;
        }

        /**
         * Replaces the adapter's list reference and refreshes the rows. Passing null shows an
         * empty list.
         */
        public void setData(List<MallQueryMyCouponResp.CouponBaseItem> data){
            this.mMyCoupons = data;
            notifyDataSetChanged();
        }

        public class ViewHolder{
            TextView giftFund,giftTime,giftName,giftmark,giftButton,gifttext;
            CheckBox giftCheckBox;
            View layout;
        }
    }

    private void queryMyCoupon(String param){
        // No request is sent for a null or empty flag.
        if(!TextUtils.isEmpty(param)){
            MallQueryMyCouponReq mallCouponReq = new MallQueryMyCouponReq();
            mallCouponReq.setUsestate(param);
            HttpUtil.postByUser(mallCouponReq, new HttpBaseCallback<MallQueryMyCouponResp>(){

                @Override
                public void onSuccess(MallQueryMyCouponResp result) {
                    if (HttpErrorUtil.processHttpError(getmContext(), result)) {

                        // A non-empty list fills the adapter and hides the empty-state layout.
                        // Null or empty clears the adapter and shows the layout, so a refresh that
                        // returns nothing removes the stale rows.
                        if (result.getData()!= null&&!result.getData().isEmpty()) {
                            setmMyCoupons(result.getData());
                            mAdapter.setData(result.getData());
                            mBackLayout.setVisibility(View.GONE);
                        }else{
                            mAdapter.setData(null);
                            mBackLayout.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onFinished() {
                    // Ends the pull-to-refresh indicator started by a pull.
                    mListView.onRefreshComplete();
                }
            });

        }

    }
}
