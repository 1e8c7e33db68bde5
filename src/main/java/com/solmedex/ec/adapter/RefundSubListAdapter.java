/*
 * Lists the goods lines of one order inside a refund row. The constructor takes the order and
 * keeps its details list. getView shows each line's picture and quantity next to the order's
 * recipient, nickname, phone and region names, so those order-level texts repeat on every line.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.OrderQueryItem;

import java.util.ArrayList;

public class RefundSubListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<OrderDetailItem> orderDetailItems;
    private OrderQueryItem orderQueryItem;

    /**
     * A null order leaves the details list null, which makes getCount return 0.
     */
    public RefundSubListAdapter(Context context, OrderQueryItem queryItem) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.orderQueryItem = queryItem;
        if (orderQueryItem != null) {
            orderDetailItems = orderQueryItem.getDetails();
        }
    }

    @Override
    public int getCount() {
        return orderQueryItem != null && orderDetailItems != null && !orderDetailItems.isEmpty() ? orderDetailItems.size() : 0;
    }

    @Override
    public OrderDetailItem getItem(int position) {
        // Returns null when there is no order or no details list; otherwise it indexes the list
        // directly.
        return orderQueryItem != null && orderDetailItems != null ? orderDetailItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found once per inflated row and kept in the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_refund_item_content_sublistview, parent, false);
            holder.goodLogo = convertView.findViewById(R.id.order_refund_good_pic);
            holder.accptor = convertView.findViewById(R.id.order_refund_accpect_name);
            holder.phone = convertView.findViewById(R.id.order_refund_buyer_phone_addr);
            holder.adrr = convertView.findViewById(R.id.order_refund_buyer_addr);

            holder.numCount = convertView.findViewById(R.id.order_refund_good_count);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (orderDetailItems != null && !orderDetailItems.isEmpty()) {
            // A null picture path falls back to the app icon. One of the two is set on every bind,
            // so a recycled row does not keep the previous line's picture.
            if (orderDetailItems.get(position).getGoodsPic() != null) {
                x.image().bind(holder.goodLogo, orderDetailItems.get(position).getGoodsPic());

            } else {
                holder.goodLogo.setImageResource(R.drawable.app_icon);
            }
            holder.numCount.setText(("购买数量：") + orderDetailItems.get(position).getGoodsNum());
            // Shown as the linkman name with the nickname in brackets, e.g. Name(nick).
            holder.accptor.setText(orderQueryItem.getLinkManName() + "(" + orderQueryItem.getNickName() + ")");
            // Province and city ids are turned into names through RegionDaoUtil and joined as
            // phone, two spaces, then province-city.
            holder.phone.setText(orderQueryItem.getLinkManTel() + "  " + (RegionDaoUtil.getNameById(orderQueryItem.getProvince())) + "-" + RegionDaoUtil.getNameById(orderQueryItem.getCity()));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView goodLogo;
        TextView accptor;
        TextView phone;
        TextView adrr;
        TextView numCount;
    }

}
