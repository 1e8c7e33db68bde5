/*
 * Lists the goods of one order, each row showing a picture, name, spec, unit price and quantity.
 * Rows are recycled through a tagged holder. setData swaps the backing list, and the caller
 * follows it with notifyDataSetChanged.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.List;

public class OrderListSubAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports zero, so no rows are requested.
     */
    private List<OrderDetailItem> orderItems;

    public OrderListSubAdapter(Context context, List<OrderDetailItem> orderItems) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orderItems = orderItems;
    }

    public void setData(List<OrderDetailItem> orderItems) {
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {

        if(orderItems != null) {
            return orderItems.size();
        }

        return 0;
    }

    @Override
    public OrderDetailItem getItem(int position) {

        // A position past the end, or a null list, yields null instead of an exception.
        if(orderItems != null && orderItems.size() > position) {
            return orderItems.get(position);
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
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in their tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_detail_item_content_sublistview_v3, parent, false);
            holder.iconPic = (ImageView)convertView.findViewById(R.id.order_sub_icon);
            holder.goodName = (TextView)convertView.findViewById(R.id.order_sub_describe);
            holder.stateName = (TextView)convertView.findViewById(R.id.order_sub_params);
            holder.goodsPrice = (TextView)convertView.findViewById(R.id.order_sub_price);
            holder.moneyName = (TextView)convertView.findViewById(R.id.order_sub_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        OrderDetailItem item = orderItems.get(position);
        if(item != null) {
            String obj = item.getGoodsPic();
            // The picture is loaded with Glide only when the path is non-null and non-empty.
            if(obj != null && !obj.isEmpty()) {
                Glide.with(context).load(obj).into(holder.iconPic);
            }

            holder.goodName.setText(item.getGoodsName());
            holder.stateName.setText(item.getStandardName());
            double price = item.getFinalPrice() == 0.0 ? item.getGoodsPrice() : item.getFinalPrice();
            holder.goodsPrice.setText("\u00a5" + NumberFormatUtils.NumberFormat(price));
            // Quantity is prefixed with "x ", so a count of 3 reads "x 3".
            holder.moneyName.setText("x " + item.getGoodsNum());
        }

        return convertView;
    }

    class ViewHolder {

        ImageView iconPic;
        TextView goodName;
        TextView stateName;
        TextView moneyName;
        Button buttonName;
        TextView goodsPrice;
    }
}
