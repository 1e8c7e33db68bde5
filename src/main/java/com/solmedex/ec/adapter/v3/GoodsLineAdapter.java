/*
 * Shows products as single-column rows with image, name, remark, price with a currency sign, unit
 * and amount. getView reuses recycled views through a ViewHolder kept in the view tag and rebinds
 * every field for the current item. A tap on a row forwards that item to the registered
 * GoodsBaseItemCallBack.
 */
package com.solmedex.ec.adapter.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solmedex.ec.R;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsLineAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty; the two-argument constructor or resetData can set it to null, and getCount
     * then returns 0.
     */
    private List<IindexGoodsInfo> mGoodsList = new ArrayList<>();
    private GoodsBaseItemCallBack callBack;

    public GoodsLineAdapter(Context context) {
        mContext = context;
    }

    public GoodsLineAdapter(Context context, List<IindexGoodsInfo> goodsList) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_listview_line_item_v3, parent, false);
            holder = new ViewHolder();
            holder.goodsImage = convertView.findViewById(R.id.iv_goods);
            holder.goodsName = convertView.findViewById(R.id.goods_name);
            holder.goodsPrice = convertView.findViewById(R.id.goods_price);
            holder.goodsRemark = convertView.findViewById(R.id.goods_remark);
            holder.amount = convertView.findViewById(R.id.goods_amount);
            holder.goodsPerUnit = convertView.findViewById(R.id.goods_unit);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mGoodsList != null && mGoodsList.size() > position) {
            final IindexGoodsInfo goodsItem = mGoodsList.get(position);
            // The listener is reattached on each bind so a recycled row reports its current item.
            // A null callback at tap time is ignored.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onItemClick(goodsItem);
                    }
                }
            });


            // The image URL is loaded as given, with Glide's default caching and only a
            // placeholder while it loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_default);
            Glide.with(mContext).load(goodsItem.getImgUrl()).apply(options).into(holder.goodsImage);

            holder.goodsName.setText(goodsItem.getName());
            holder.goodsRemark.setText(goodsItem.getRemark());
            holder.goodsPrice.setText("\u00A5" + NumberFormatUtils.NumberFormat(goodsItem.getPrice()));
            holder.goodsPerUnit.setText(goodsItem.getPerUnit());
            // For example, an amount of 3 shows as "x 3".
            holder.amount.setText("x " + goodsItem.getAmount());
        }

        return convertView;
    }

    /**
     * Keeps the caller's list object, which getData returns unchanged.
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
        TextView goodsPerUnit;
        TextView amount;
    }

    /**
     * Separate from the like-named nested interface in GoodsAdapter, so each adapter needs its own
     * implementation.
     */
    public interface GoodsBaseItemCallBack {
        void onItemClick(IindexGoodsInfo bean);
    }


}
