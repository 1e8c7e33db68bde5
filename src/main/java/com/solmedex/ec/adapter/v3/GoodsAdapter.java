/*
 * Shows products in a grid with a configurable number of columns, each cell holding a square
 * image, name, remark and formatted price. getView reuses recycled views through a ViewHolder kept
 * in the view tag. It recomputes the image side on every bind from the screen width, collumns and
 * otherWidth, and shrinks text sizes by getResize. A tap on a cell passes its item to the
 * registered GoodsBaseItemCallBack. The setters for collumns and otherWidth do not trigger a
 * redraw, so their values apply when rows are next bound.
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

public class GoodsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list; the two-argument constructor or resetData may replace it with null,
     * in which case getCount returns 0.
     */
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<IindexGoodsInfo>();
    private GoodsBaseItemCallBack callBack;
    /**
     * Default of two columns; getView and getResize both read it, in the image width formula and
     * the text shrink formula.
     */
    private int collumns = 2;
    /**
     * Extra horizontal space in dp, subtracted from the screen width before it is split into
     * columns.
     */
    private int otherWidth = 0;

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

    public GoodsAdapter(Context context) {
        mContext = context;
    }

    public GoodsAdapter(Context context, List<IindexGoodsInfo> goodsList) {
        mContext = context;
        mGoodsList = goodsList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_listview_item_v3, parent, false);
            holder = new ViewHolder();
            holder.goodsImage = convertView.findViewById(R.id.iv_goods);
            holder.goodsName = convertView.findViewById(R.id.goods_name);
            holder.goodsPrice = convertView.findViewById(R.id.goods_price);
            holder.goodsRemark = convertView.findViewById(R.id.goods_remark);
            // The tag carries the holder, so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mGoodsList != null && mGoodsList.size() > position) {
            final IindexGoodsInfo goodsItem = mGoodsList.get(position);
            // The listener is set again on every bind, so a recycled view reports its current
            // item. The callback is read at tap time, so it may be registered after binding.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onItemClick(goodsItem);
                    }
                }
            });
            int w = ApplicationUtil.getApkInfo(mContext).width;
            // The dp passed to dip2px is otherWidth + 10 per column + 10 per gap. With 2 columns
            // and otherWidth 0 that is 30dp; at 90px on a 1080px screen each image is (1080 - 90)
            // / 2 = 495px square.
            int width = (w - DensityUtil.dip2px(otherWidth + collumns * 10 + (collumns - 1) * 10)) / collumns;

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
            param.gravity = Gravity.CENTER;
            param.setMargins(0, DensityUtil.dip2px(5), 0, 0);
            holder.goodsImage.setLayoutParams(param);
            String ossImgPath = StringUtils.getOSSImgPath(goodsItem.getImgUrl(), width);
            // Memory and disk caching are both off, so every bind fetches the image again;
            // override decodes it at exactly width by width.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, width)
                    .placeholder(R.drawable.icon_default);
            Glide.with(mContext).load(ossImgPath).apply(options).into(holder.goodsImage);
            float resize = getResize();
            // Sizes change only when the shrink exceeds 1. For example, 4 columns and otherWidth
            // 20 give (60 + 20 - 30) / 30 ≈ 1.67, so the name drops to about 14.33sp and the
            // remark and price to about 12.33sp.
            if (resize > 1) {
                holder.goodsName.setTextSize(16 - resize);
                holder.goodsRemark.setTextSize(14 - resize);
                holder.goodsPrice.setTextSize(14 - resize);
            }

            holder.goodsName.setText(goodsItem.getName());
            holder.goodsRemark.setText(goodsItem.getRemark());
            holder.goodsPrice.setText(NumberFormatUtils.MoneyFormat(goodsItem.getPrice()));
        }

        return convertView;
    }

    private float getResize() {
        // The shrink grows by one point for every 30 units of collumns × 15 + otherWidth above 30.
        // For 2 columns and otherWidth 0 the sum is exactly 30, so the result is 0.
        if (collumns * 15 + otherWidth > 30) {
            return ((float) (collumns * 15 + otherWidth - 30) / 30);
        }
        return 0;
    }

    /**
     * Keeps the caller's list object rather than a copy, and getData hands back that same object.
     */
    public void resetData(List<IindexGoodsInfo> goodsList) {
        mGoodsList = goodsList;
        notifyDataSetChanged();
    }

    public List<IindexGoodsInfo> getData() {
        return mGoodsList;
    }

    public GoodsBaseItemCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(GoodsBaseItemCallBack callBack) {
        this.callBack = callBack;
    }


    class ViewHolder {
        ImageView goodsImage;
        TextView goodsPrice;
        TextView goodsRemark;
        TextView goodsName;
    }

    /**
     * Registered through setCallBack; called only on item taps.
     */
    public interface GoodsBaseItemCallBack {
        void onItemClick(IindexGoodsInfo bean);
    }


}
