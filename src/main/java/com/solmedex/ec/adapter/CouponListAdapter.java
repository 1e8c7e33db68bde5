/*
 * Backs a coupon list whose row label, text colour and background depend on a show-type code fixed
 * at construction and, for codes other than 17 to 20, on each coupon's remaining count. Callers
 * supply or replace the list through a constructor or resetData. With type 16, resetData also
 * moves sold-out coupons behind available ones before the view is redrawn. getCount, getItem and
 * getView all treat a null list as empty.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.shop.CouponSearchByShopIDResp;
import com.solmedex.ec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Show-type code: 16 reorders on resetData, 17 to 20 pick fixed labels in getView, and any
     * other value shows claim state from the remaining count.
     */
    private int mShowType = 0;

    private List<CouponSearchByShopIDResp.CouponItem> mList;

    private reUpdateDataListener listener;

    /**
     * Leaves mList null, so no rows appear until resetData supplies a list.
     */
    public CouponListAdapter(Context context) {
        mContext = context;
        mShowType = 0;
    }

    public CouponListAdapter(Context context, int showtype) {
        mContext = context;
        mShowType = showtype;
        LogUtils.I("CouponListAdapter", " showtype====" + showtype);
        mList = new ArrayList<CouponSearchByShopIDResp.CouponItem>();
    }

    public CouponListAdapter(Context context, int showtype, List<CouponSearchByShopIDResp.CouponItem> list) {
        mContext = context;
        mShowType = showtype;
        // Keeps the caller's list reference, and no reorder is applied here even when showtype is
        // 16.
        mList = list;
    }

    public void resetData(List<CouponSearchByShopIDResp.CouponItem> list) {
        // The reorder below works in place on the list passed in, so the caller's own list ends up
        // reordered as well.
        mList = list;
        if (mShowType == 16) {
            reorderList();
        }
        notifyDataSetChanged();
    }

    // 有剩余数量的排在前面，已被抢光的排在后面
    private void reorderList() {
        // The split is stable, so each group keeps its original relative order: counts [A=0, B=3,
        // C=0, D=1] give B, D, A, C. Any non-zero count, including a negative one, goes with the
        // available group.
        if (mList == null || mList.isEmpty()) {
            return;
        }

        List<CouponSearchByShopIDResp.CouponItem> nonumlist = new ArrayList<CouponSearchByShopIDResp.CouponItem>();
        List<CouponSearchByShopIDResp.CouponItem> hasnumlist = new ArrayList<CouponSearchByShopIDResp.CouponItem>();

        if (nonumlist == null || hasnumlist == null) {
            return;
        }

        for (CouponSearchByShopIDResp.CouponItem item : mList) {
            if (item.getCurrentnum() == 0) {
                nonumlist.add(item);
            } else {
                hasnumlist.add(item);
            }
        }

        // The list is emptied and refilled rather than replaced, so mList stays the same object
        // the caller passed in.
        mList.clear();

        if (hasnumlist != null && !hasnumlist.isEmpty()) {
            for (CouponSearchByShopIDResp.CouponItem item : hasnumlist) {
                mList.add(item);
            }

        }

        if (nonumlist != null && !nonumlist.isEmpty()) {
            for (CouponSearchByShopIDResp.CouponItem item : nonumlist) {
                mList.add(item);
            }

        }
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return mList != null && mList.size() > position ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item, parent, false);
            holder.discountName = (TextView) convertView.findViewById(R.id.discount_name);
            holder.discountDetail = (TextView) convertView.findViewById(R.id.discount_detail);
            holder.disCountShowType = (TextView) convertView.findViewById(R.id.show_type);
            holder.couponbg = convertView.findViewById(R.id.coupon_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Background and text colour are reset to the normal look before the type switch because
        // row views are recycled. Without the reset, a row that last showed an expired or sold-out
        // coupon would keep its grey look. Types 17, 18 and 20 rely on these defaults, and 19
        // changes only the background, so its label stays red.
        if (mList != null && mList.size() > position) {
            holder.discountName.setText(mList.get(position).getDiscountname());


            // getDiscountdetail is preferred, and getDiscountDetail is used only when the first is
            // null; an empty string is still shown as it is.
            if (mList.get(position).getDiscountdetail() != null) {
                holder.discountDetail.setText(mList.get(position).getDiscountdetail());
            } else {
                holder.discountDetail.setText(mList.get(position).getDiscountDetail());
            }
            holder.couponbg.setBackgroundResource(R.drawable.coupon_bg);
            holder.disCountShowType.setTextColor(mContext.getResources().getColor(R.color.red));
            if (mShowType == 17) {
                holder.disCountShowType.setText("点击编辑");
            } else if (mShowType == 18) {
                holder.disCountShowType.setText("点击使用");
            } else if (mShowType == 20) {
                holder.disCountShowType.setText("查看详情");
            } else if (mShowType == 19) {
                holder.disCountShowType.setText("已过期");
                holder.couponbg.setBackgroundResource(R.drawable.coupon_bg_out);
            } else {
                // Every type outside 17 to 20, including 0 and 16, decides from the remaining
                // count: 0 shows the sold-out label with grey text and the faded background.
                if (mList.get(position).getCurrentnum() == 0) {
                    holder.disCountShowType.setText("已被抢光");
                    holder.disCountShowType.setTextColor(mContext.getResources().getColor(R.color.color_dark_search_word));
                    holder.couponbg.setBackgroundResource(R.drawable.coupon_bg_out);
                } else {
                    holder.disCountShowType.setText("点击领取");
                    holder.disCountShowType.setTextColor(mContext.getResources().getColor(R.color.red));
                    holder.couponbg.setBackgroundResource(R.drawable.coupon_bg);

                }
            }

        }
        return convertView;
    }

    class ViewHolder {
        TextView discountName, discountDetail;
        TextView disCountShowType;
        View couponbg;

    }

    public void setUpdateData(reUpdateDataListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's live list, so edits made through it appear after notifyDataSetChanged.
     */
    public List<CouponSearchByShopIDResp.CouponItem> getData() {
        return mList;
    }

    public interface reUpdateDataListener {
        void reUpdate();
    }
}
