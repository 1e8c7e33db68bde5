/*
 * Feeds an AdapterView with coupons: each row shows a coupon's worth followed by "元优惠券" and its
 * content text, and a tap on a row hands that coupon to an optional callback. The list is held by
 * reference and replaced through resetData, which also asks the view to redraw. Rows are recycled
 * through a view holder kept in each view's tag.
 */
package com.solmedex.ec.adapter.v4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.Icoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>计佣券 adapter。</p>
 */
public class BonusCouponAdapter extends BaseAdapter {

    /**
     * Starts empty so counts work before any data arrives; a null list set later simply gives zero
     * rows.
     */
    private List<Icoupon> mCouponList = new ArrayList<>();
    /**
     * Optional; while null, taps on rows do nothing.
     */
    private TradeCouponItemCallBack callBack;
    private Context mContext;

    public BonusCouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public BonusCouponAdapter(Context mContext, List<Icoupon> mCouponList) {
        this.mContext = mContext;
        this.mCouponList = mCouponList;
    }

    @Override
    public int getCount() {
        if (mCouponList != null) {
            return mCouponList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (mCouponList != null && mCouponList.size() > position) {
            return mCouponList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches its two text views in the tag; a recycled row
        // reads them back, so every row has passed through this branch once.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bonus_coupon_gridview_line_item, parent, false);
            holder = new ViewHolder();
            holder.couponTotal = (TextView) convertView.findViewById(R.id.couponTotal);
            holder.disCount = (TextView) convertView.findViewById(R.id.disCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mCouponList != null && mCouponList.size() > position) {
            Icoupon mCouponItem = mCouponList.get(position);
            holder.couponTotal.setText(mCouponItem.getWorthCount() + "元优惠券");
            holder.disCount.setText(mCouponItem.getContent());
            // The listener is replaced on each bind, so a recycled row reports the coupon at its
            // current position, e.g. a row rebound to position 3 reports item 3, not the item it
            // showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onItemClick(mCouponItem);
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView couponTotal;
        TextView disCount;
    }


    /**
     * Stores the given list itself, so later changes the caller makes to it show after the next
     * notify.
     */
    public void resetData(List<Icoupon> mCouponList) {
        this.mCouponList = mCouponList;
        notifyDataSetChanged();
    }

    public interface TradeCouponItemCallBack {
        void onItemClick(Icoupon mCouponItem);
    }

    public TradeCouponItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(TradeCouponItemCallBack callBack) {
        this.callBack = callBack;
    }
}
