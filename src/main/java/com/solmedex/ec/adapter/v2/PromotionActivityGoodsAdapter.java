/*
 * Feeds a ListView-style widget with one header row followed by one row per goods entry. getCount,
 * getItemViewType and getItem share one layout: position 0 is the header, and position n ≥ 1 maps
 * to goodsList index n − 1. The header shows the image of the first IbaseAD entry, with a height
 * of half the width. Each goods row shows name, remark, price and image, and forwards taps to
 * GoodsItemCallBack. setData and setBannerData replace their list and ask the widget to rebuild
 * its rows.
 */
package com.solmedex.ec.adapter.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ad.ConvenientBanner;
import com.app.ad.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IbaseAD;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class PromotionActivityGoodsAdapter extends BaseAdapter {
    /**
     * View-type ids. TYPE_CONTENT also serves as the offset from a list position to a goodsList
     * index, and TYPE_COUNT is the number of types reported by getViewTypeCount.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_COUNT = 2;

    private static final String TAG="PromotionGoodsAdapter";
    private Context context;
    /**
     * Starts empty rather than null, but the two-argument constructor and setData can still set it
     * to null, and getCount and getItem allow for that.
     */
    private List<IindexGoodsInfo> goodsList = new ArrayList<>();
    /**
     * Banner entries, of which the header shows only the first. getView calls data.size()
     * directly, so a list passed to setBannerData must not be null when the header is built.
     */
    private List<IbaseAD> data = new ArrayList<>();
    private GoodsItemCallBack callBack;

    private OnItemClickListener adItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            IbaseAD ad=null;
            if (data != null && data.size() > 0) {
                 ad = data.get(position);
            }
        }
    };
    public PromotionActivityGoodsAdapter(Context context) {
        this.context = context;
    }
    public PromotionActivityGoodsAdapter(Context context, List<IindexGoodsInfo> goods) {
        this.goodsList = goods;
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and tells the widget to query counts and views again.
     */
    public void setData(List<IindexGoodsInfo> list) {
        this.goodsList = list;
        notifyDataSetChanged();
    }

    public void setBannerData(List<IbaseAD> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // TYPE_COUNT + size − 1 equals size + 1, which is one header plus one row per goods entry;
        // for example, 3 goods give 4 rows. A null list still yields the header row on its own.
        if (goodsList != null) {
            return TYPE_COUNT + goodsList.size() - 1;
        } else {
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the header and has no item. Position 3 returns goodsList.get(2).
        if (position >= TYPE_CONTENT) {
            if (goodsList != null && goodsList.size() > 0) {
                return goodsList.get(position - TYPE_CONTENT);
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every later position is a goods row.
        if (position == 0) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row for the chosen type and does not reuse convertView.
        int type = getItemViewType(position);

        // Shared by the header and goods images: icon_default shows until Glide has loaded the
        // picture.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default);

        switch (type) {
            case TYPE_TITLE:
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.list_activity_top_banner_item, parent, false);
                TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                int width = ApplicationUtil.getApkInfo(context).width;
                // Header height is half the width from ApplicationUtil.getApkInfo; for example,
                // 1080 gives 540, which keeps a 2:1 image area.
                int height = (int) (width / 2.0f);
                LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                titleViewHolder.mAD.setLayoutParams(ivLayoutParams);
                // With no banner data, the ImageView keeps its sized area but gets no image.
                if (data.size()>0){
                    Glide.with(context).load(data.get(0).getImgUrl()).apply(options).into(titleViewHolder.mAD);
                }
                break;
            case TYPE_CONTENT:
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_promotion_goods, parent, false);
                MyViewHolder viewHolder = new MyViewHolder(convertView);

                // getItem has already applied the position − 1 offset. The final local lets the
                // click listener pass this same entry to the callback.
                final IindexGoodsInfo goodsInfo = (IindexGoodsInfo) getItem(position);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback is read when the tap happens, so a callback set after the
                        // rows were built still receives taps.
                        if (callBack != null) {
                            callBack.onItemClick(goodsInfo);
                        }
                    }
                });

                LogUtils.I(TAG,"onBindViewHolder call settext "+goodsInfo.getName());

                viewHolder.goods_name.setText(goodsInfo.getName());
                viewHolder.goods_remark.setText(goodsInfo.getRemark());
                viewHolder.goods_price.setText("¥" + goodsInfo.getPrice());

                // The unit label is hidden on every goods row.
                viewHolder.goods_unit_text.setVisibility(View.GONE);

                Glide.with(context).load(goodsInfo.getImgUrl()).apply(options).into(viewHolder.goods_image);
                break;
            default:

        }
        return convertView;
    }

    public GoodsItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(GoodsItemCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the host to react to a tap on a goods row; it receives the entry bound to
     * that row.
     */
    public interface GoodsItemCallBack {
        void onItemClick(IindexGoodsInfo info);
    }

    /**
     * Holds the header views found by id in list_activity_top_banner_item; getView fills only the
     * ImageView.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        ConvenientBanner mADBanner;
        ImageView mAD;

        public TitleViewHolder(View view) {
            super(view);
            mADBanner = (ConvenientBanner) view.findViewById(R.id.local_ad);
            mAD= (ImageView) view.findViewById(R.id.ad);
        }
    }

    /**
     * Looks up the goods-row views once per inflated item_promotion_goods layout; getView then
     * fills name, remark, price, unit label and image.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goods_name, goods_price, goods_unit_text;
        ImageView goods_image;
        TextView goods_remark;
        LinearLayout goods_item;


        public MyViewHolder(View view) {
            super(view);
            goods_name = (TextView) view.findViewById(R.id.goods_name);
            goods_price = (TextView) view.findViewById(R.id.goods_price);
            goods_unit_text = (TextView) view.findViewById(R.id.goods_unit_text);

            goods_image = (ImageView) view.findViewById(R.id.goods_image);
            goods_remark = (TextView) view.findViewById(R.id.goods_remark);
            goods_item = (LinearLayout) view.findViewById(R.id.goods_item);
        }
    }


}
