/*
 * Shows a list of goods as grid cells, each with a square image, a name, a remark and a formatted
 * price. The image side and the text sizes are worked out on every bind from the column count and
 * the extra width (in dp) set through the setters. Those values should be set before the list is
 * drawn, because rows already on screen keep their old sizes until they are bound again. A click
 * on any cell hands its goods item to the callback, if one is set.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.xutils.common.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.support.ApplicationUtil;
import com.solmedex.ec.utils.support.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  热门商品适配器
 * 类名:  HotGoodsAdapter
 */
public class HotGoodsAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Starts empty rather than null. resetData can later put null here, and then getCount reports
     * 0 rows.
     */
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<>();
    /**
     * Number of cells sharing the screen width. It is used as a divisor in the image width and
     * also feeds getResize.
     */
    private int collumns = 2;
    /**
     * Extra horizontal space in dp, beyond the 10dp allowed per column and per gap, that is taken
     * from the screen width before it is split into columns.
     */
    private int otherWidth = 0;

    public HotGoodsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public HotGoodsAdapter(Context mContext, List<IindexGoodsInfo> list) {
        this.mContext = mContext;
        this.mGoodsList = list;
    }

    public int getCollumns() {
        return collumns;
    }

    public void setCollumns(int collumns) {
        this.collumns = collumns;
    }


    public int getOtherWidth() {
        return otherWidth;
    }

    public void setOtherWidth(int otherWidth) {
        this.otherWidth = otherWidth;
    }

    @Override
    public int getCount() {
        if (mGoodsList != null) {
            return mGoodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        if (mGoodsList != null && mGoodsList.size() > position) {
            return mGoodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the parent but without attaching, so the row's layout params are
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_listview_hot_item_v3, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.iv_goods);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            viewHolder.goodsRemark = (TextView) convertView.findViewById(R.id.goods_remark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Guards against a list that shrank or was set to null after getCount was read. The row is
        // then returned with no data filled in.
        if (mGoodsList == null || mGoodsList.size() <= position) return convertView;

        final IindexGoodsInfo item = mGoodsList.get(position);
        // A new listener is set on every bind, so a recycled row always reports the item it now
        // shows rather than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onItemClick(item);
            }
        });

        //动态加载图片
        int imgWidth = (ApplicationUtil.getApkInfo(mContext).width - DensityUtil.dip2px(otherWidth + collumns * 10 + (collumns - 1) * 10)) / collumns;
        // For example, take a screen width of 1080px, 2 columns and an otherWidth of 0. The code
        // asks for 20 + 10 = 30dp; if that converts to 90px, the image is (1080 - 90) / 2 = 495px
        // square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgWidth);
        layoutParams.gravity = Gravity.CENTER; //居中
        layoutParams.setMargins(0, DensityUtil.dip2px(5), 0, 0);
        viewHolder.goodsImage.setLayoutParams(layoutParams);
        //添加数据
        String imgUrl = StringUtils.getOSSImgPath(item.getImgUrl(), imgWidth);
        // Neither the memory cache nor the disk cache is used, so every bind loads the image again
        // at the exact cell size.
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(imgWidth, imgWidth)
                .placeholder(R.drawable.icon_default);
        Glide.with(mContext).load(imgUrl).apply(requestOptions).into(viewHolder.goodsImage);
        float resize = 0;
        // Text is shrunk only when the factor is above 1. The same amount comes off 16sp for the
        // name and 14sp for the remark and price.
        if ((resize = getResize()) > 1) {
            viewHolder.goodsName.setTextSize(16 - resize);
            viewHolder.goodsRemark.setTextSize(14 - resize);
            viewHolder.goodsPrice.setTextSize(14 - resize);
        }
        viewHolder.goodsName.setText(item.getName());
        viewHolder.goodsRemark.setText(item.getRemark());
        viewHolder.goodsPrice.setText(NumberFormatUtils.MoneyFormat(item.getPrice()));

        return convertView;
    }

    /**
     * 商品名称和描述的占宽 改变大小
     */
    private float getResize() {
        // For example, 2 columns with otherWidth 40 gives (30 + 40 - 30) / 30 ≈ 1.33, so the name
        // becomes about 14.67sp. With 2 columns and no extra width the value is exactly 30, and
        // the method returns 0.
        if (collumns * 15 + otherWidth > 30) {
            return (collumns * 15 + otherWidth - 30) * 1.0f / 30;
        }
        return 0;
    }

    class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsRemark;
        TextView goodsPrice;
    }

    /**
     * Replaces the list reference outright, without copying it, and redraws the list.
     */
    public void resetData(List<IindexGoodsInfo> list) {
        mGoodsList = list;
        notifyDataSetChanged();
    }

    public List<IindexGoodsInfo> getData() {
        return mGoodsList;
    }

    private GoodsBaseItemCallBack callBack;

    public GoodsBaseItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(GoodsBaseItemCallBack callBack) {
        this.callBack = callBack;
    }

    public interface GoodsBaseItemCallBack {
        void onItemClick(IindexGoodsInfo goods);
    }
}
