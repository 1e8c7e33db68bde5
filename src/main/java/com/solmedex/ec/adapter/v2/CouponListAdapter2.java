/*
 * Builds coupon rows for a ListView, one per Icoupon, with a mode chosen at construction that
 * decides which controls show. Mode 0 marks used or expired coupons with a grey background and a
 * state label. Mode 1 shows a check box and reports row taps through BtnClickListner.onCheck. Mode
 * 2 shows a receive button that posts a claim request and calls onReceive, and mode 3 only changes
 * the validity text. Background bitmaps come from a shared cache keyed by color, so each color is
 * drawn once, and taps reach the owner only through the listener set with setCallBackListener.
 */
package com.solmedex.ec.adapter.v2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.common.util.DensityUtil;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.Icoupon;
import com.solmedex.ec.cache.CacheBean;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.shop.v2.CouponAddReq;
import com.solmedex.ec.http.resp.shop.v2.UserMyCouponV2Resp;
import com.solmedex.ec.utils.BgUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter2 extends BaseAdapter {
    private List<Icoupon> mList;
    private Context mContext;
    private BtnClickListner listener;  //按钮点击回调
    /**
     * Display mode: 0, 1, 2 or 3 as handled in getView. Any other value gets only the common
     * fields.
     */
    private int mShowType = 0;

    /**
     * Leaves mList null, so getCount is 0 until setData is called.
     */
    public CouponListAdapter2(Context context) {
        this.mContext = context;
        mShowType = 0;
    }

    /**
     * Starts with an empty list rather than null.
     */
    public CouponListAdapter2(Context context, int type) {
        this.mContext = context;
        this.mShowType = type;
        LogUtils.I("CouponListAdapter", " showtype====" + mShowType);
        mList = new ArrayList<>();
    }

    public CouponListAdapter2(Context context, int type, List<Icoupon> list) {
        this.mContext = context;
        this.mShowType = type;
        this.mList = list;
    }

    public void setData(List<Icoupon> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        if (mList != null && mList.size() > i) {
            return mList.get(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * True in mode 2, or when the coupon has a nonzero shop id; for example, mode 0 with shop id 7
     * gives true.
     */
    private boolean isForShop(int bussId) {

        return mShowType == 2 || bussId != 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        // Out-of-range positions return convertView unchanged. Otherwise a new row is inflated on
        // every call, and convertView is replaced by it at the end.
        if (mList != null && mList.size() > i) {
            final Icoupon item = mList.get(i);
            ViewHolder holder = new ViewHolder();

            View root = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item2_v3, parent, false);
            if (isForShop(item.getShopId())) {
                root = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item2_v3, parent, false);
            }

            holder.shopName = (TextView) root.findViewById(R.id.showName);
            holder.totalFee = (TextView) root.findViewById(R.id.totalFee);

            holder.couponBg = (ImageView) root.findViewById(R.id.iv_coupon_bg);
            holder.discountWorth = (TextView) root.findViewById(R.id.tv_worth);
            holder.discountUsableCount = (TextView) root.findViewById(R.id.tv_usable_count);
            holder.btnReceive = (TextView) root.findViewById(R.id.iv_receive);

            holder.checkBox = (CheckBox) root.findViewById(R.id.check_box);
            // Hidden by default and shown again only in mode 1.
            holder.checkBox.setVisibility(View.GONE);

            holder.startTime = (TextView) root.findViewById(R.id.startTime);
            holder.endTime = (TextView) root.findViewById(R.id.endTime);
            holder.lastDays = (TextView) root.findViewById(R.id.lastDays);

            holder.totalFee.setText(item.getWorthCount() + "");


            // Every row starts with the red background; mode 0 may swap it for the grey one below.
            Bitmap bg = getRedbg(ContextCompat.getColor(mContext, R.color.btn_red_v3));
            holder.couponBg.setImageBitmap(bg);

            holder.couponEnableState = (TextView) root.findViewById(R.id.couponEnableState);
            // Stays hidden unless mode 0 finds the coupon used or out of date.
            holder.couponEnableState.setVisibility(View.GONE);


            // lastType 0 shows only the long-term text. Any other value shows the start and end
            // times with a dash in lastDays, which modes 2 and 3 may overwrite for lastType 2.
            if (item.getLastType() == 0) {//永久
                holder.startTime.setVisibility(View.GONE);
                holder.endTime.setVisibility(View.GONE);
                holder.lastDays.setVisibility(View.VISIBLE);
                holder.lastDays.setText("长期有效");
            } else {
                holder.startTime.setVisibility(View.VISIBLE);
                holder.endTime.setVisibility(View.VISIBLE);
                holder.lastDays.setVisibility(View.VISIBLE);
                holder.lastDays.setText("-");

                String startTime = item.getStartTime();
                if (!StringUtils.isEmpty(startTime)) {
                    // Strings longer than 10 characters keep their first 10 and turn dashes into
                    // dots; for example, a value shaped yyyy-MM-dd HH:mm:ss becomes yyyy.MM.dd.
                    // Values of 10 characters or fewer, and values StringUtils.isEmpty accepts,
                    // are shown unchanged.
                    if (startTime.length() > 10) {
                        startTime = startTime.substring(0, 10);
                        startTime = startTime.replaceAll("-", ".");
                    }
                }
                String endTime = item.getEndTime();
                if (!StringUtils.isEmpty(endTime)) {
                    if (endTime.length() > 10) {
                        endTime = endTime.substring(0, 10);
                        endTime = endTime.replaceAll("-", ".");
                    }
                }

                holder.startTime.setText(startTime);
                holder.endTime.setText(endTime);

            }

            // The receive button stays hidden except in mode 2.
            holder.btnReceive.setVisibility(View.GONE);

            if (mShowType == 1) {
                holder.checkBox.setVisibility(View.VISIBLE);

                // In mode 1 the whole row is the tap target. The adapter never toggles the check
                // box itself and only shows item.isChecked(), so the owner must change the item
                // and refresh for the box to change.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (listener != null) {
                            listener.onCheck(item);
                        }
                    }
                });

                holder.checkBox.setChecked(item.isChecked());
            } else if (mShowType == 2) {
                // lastType 2 replaces the date range with the number of valid days after claiming;
                // for example, lastDays 30 gives the 30-day text.
                if (item.getLastType() == 2) {//自领取
                    holder.startTime.setVisibility(View.GONE);
                    holder.endTime.setVisibility(View.GONE);

                    holder.lastDays.setText("自领取后" + item.getLastDays() + "天内有效");
                }

                holder.btnReceive.setVisibility(View.VISIBLE);


                // State 1 makes the button live, and state 2 greys its text and clears its
                // listener. Other states leave the button visible with the layout's default text.
                if (item.getState() == 1) {
                    holder.btnReceive.setText("立即领取");
                    holder.btnReceive.setTextColor(ContextCompat.getColor(mContext, R.color.btn_red_v3));
                    holder.btnReceive.setBackgroundResource(R.drawable.common_button_shape_red);
                    holder.btnReceive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // onReceive fires as soon as reveiveCoupon returns, not from the
                            // request's success callback, so it does not mean the claim succeeded.
                            reveiveCoupon(item);

                            if (listener != null) {
                                listener.onReceive(item);
                            }
                        }
                    });
                } else if (item.getState() == 2) {  //已经领取
                    holder.btnReceive.setText("已经领取");
                    holder.btnReceive.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
                    holder.btnReceive.setBackgroundResource(R.drawable.common_button_shape_red);
                    holder.btnReceive.setOnClickListener(null);
                }
            } else if (mShowType == 3) {
                if (item.getLastType() == 2) {//自领取
                    holder.startTime.setVisibility(View.GONE);
                    holder.endTime.setVisibility(View.GONE);

                    holder.lastDays.setText("自领取后" + item.getLastDays() + "天内有效");
                }
            } else if (mShowType == 0) {
                // Only USED and OUT_OF_DATE show the state label, taken from the enum's getType(),
                // over a grey background from the same bitmap cache.
                if (item.getEnableState() == StaticUtils.CouponEnableState.USED || item.getEnableState() == StaticUtils.CouponEnableState.OUT_OF_DATE) {
                    holder.couponEnableState.setVisibility(View.VISIBLE);
                    holder.couponEnableState.setText(item.getEnableState().getType());

                    Bitmap bg2 = getRedbg(ContextCompat.getColor(mContext, R.color.coupon_grey));
                    holder.couponBg.setImageBitmap(bg2);

                }
            }

            // Only coupons of type 1 fill the worth and minimum-usable fields; other types keep
            // the layout's defaults.
            if (1 == item.getType()) {
                holder.discountWorth.setText(item.getWorthCount() + "");
                holder.discountUsableCount.setText(item.getLeastUsableCount() + "");
            }

            holder.shopName.setText(item.getShowName());
            convertView = root;
        }

        return convertView;
    }

    /**
     * get cache data
     */
    private Bitmap getRedbg(int color) {

        // The cache map lives in the CacheBean singleton and is shared beyond this adapter; it is
        // written back after each new bitmap is made.
        SparseArrayCompat<Bitmap> redBgs = CacheBean.getInstance().getRedBgs();

        Bitmap redbg = null;
        redbg = redBgs.get(color);
        if (redbg == null) {

            // Width is the screen width less dip2px(30) and height is dip2px(80), so one bitmap
            // per color serves every row.
            redbg = BgUtil.makeRedBg(ApplicationUtil.getApkInfo(mContext).width - DensityUtil.dip2px(30), DensityUtil.dip2px(80), color);

            redBgs.put(color, redbg);
            CacheBean.getInstance().setRedBgs(redBgs);
        }


        return redbg;
    }

    public List<Icoupon> getData() {

        return mList;
    }

    public void setCallBackListener(BtnClickListner l) {

        listener = l;
    }

    /**
     * 领取优惠券
     */
    private void reveiveCoupon(final Icoupon icoupon) {
        CouponAddReq req = new CouponAddReq();
        // Both ids are sent as strings: the coupon's shop id as bussid and its counponUseId as
        // couponconfigid.
        req.setBussid("" + icoupon.getShopId());
        req.setCouponconfigid("" + icoupon.getCounponUseId());

        // Posted through HttpUtil.postByUser. Neither callback changes the item's state or
        // refreshes the list.
        HttpUtil.postByUser(req, new HttpBaseCallback<UserMyCouponV2Resp>() {
            @Override
            public void onSuccess(UserMyCouponV2Resp resp) {

                // The success toast shows only when processHttpError returns true for the
                // response.
                if (HttpErrorUtil.processHttpError(mContext, resp)) {
                    ToastUtils.show(mContext, "领取优惠券成功");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

                LogUtils.I("EC", "+++++HttpBaseCallback:onError " + throwable.toString());

                // Any failure logs the throwable and shows a generic network error toast.
                ToastUtils.show(mContext, "网络异常，请检查网络或稍后再试");
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * onCheck comes from row taps in mode 1, and onReceive from the receive button in mode 2.
     */
    public interface BtnClickListner {
        void onCheck(Icoupon coupon);

        void onReceive(Icoupon coupon);
    }

    /**
     * A new holder is filled on each getView call and is not kept as a tag.
     */
    class ViewHolder {
        TextView endTime;
        TextView startTime;
        TextView lastDays;

        LinearLayout ll_coupon;
        ImageView couponBg;
        TextView totalFee;

        TextView shopName;
        CheckBox checkBox;

        TextView discountWorth;
        TextView discountUsableCount;

        TextView btnReceive;

        TextView couponEnableState;
    }
}
