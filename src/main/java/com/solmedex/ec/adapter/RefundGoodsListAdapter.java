/*
 * Lists refund orders, one row per OrderQueryItem from the list given to setData, each row holding
 * a nested list of that order's goods. getView reuses rows through a ViewHolder and sets the state
 * text, date, prices and action button in initStateView. It then gives the nested list a new
 * RefundSubListAdapter for the row's order. Tapping the action button or any nested goods row
 * opens OrderReFundDetailActivity with the order number and role "1".
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.order.OrderQueryItem;
import com.solmedex.ec.ui.shop.OrderReFundDetailActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.StaticUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.List;

public class RefundGoodsListAdapter extends BaseAdapter {
    private updateCurData mUpdateData;
    private OrderQueryItem listItem = null;
    private Context context;
    /**
     * Set by setData and read directly by getView; a null list shows no rows.
     */
    private List<OrderQueryItem> orderList;
    /**
     * Replaced on every getView call, so it refers to the nested adapter of whichever row was
     * bound last.
     */
    private RefundSubListAdapter listAdapter;

    public RefundGoodsListAdapter(Context context) {
        this.context = context;
    }

    public interface updateCurData {
        public void updataData();
    }

    @Override
    public int getCount() {
        return (orderList == null) ? 0 : orderList.size();
    }

    @Override
    public OrderQueryItem getItem(int position) {
        // Returns null instead of throwing when the list is missing or the position is past its
        // end.
        if (orderList != null && orderList.size() > position) {
            return orderList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found once when a row is first inflated and kept in its tag; recycled
        // rows get them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_order_refundl_item_listview, parent, false);
            //第一部分
            holder.dealView = convertView.findViewById(R.id.btn_show);
            holder.orderState = (TextView) convertView.findViewById(R.id.order_shop_top_state);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_shop_top_time);
            //第三部分
            holder.orderPrice = (TextView) convertView.findViewById(R.id.good_order_safe_total);
            holder.buttonDeal = (Button)convertView.findViewById(R.id.good_order_btn);
            //嵌套listview
            holder.listView = (CommonListView) convertView.findViewById(R.id.refund_order_listview);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderQueryItem item = orderList.get(position);
        //状态根据判断不同进行设置
        initStateView(holder, item);
        // A new nested adapter is made on each bind, so a recycled row's goods list shows the
        // current order's details, not those of the order it showed before.
        listAdapter = new RefundSubListAdapter(context, item);
        holder.listView.setAdapter(listAdapter);

        // The listener captures this row's item, so a tap on any goods line opens the detail page
        // for the order that row belongs to, whichever nested position was tapped.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listAdapter == null) {
                    return;
                }
                Intent intent = new Intent(context, OrderReFundDetailActivity.class);
                intent.putExtra("orderSN", item.getOrderSN());
                LogUtils.I("TAG" ,"listView orderSN = "+item.getOrderSN());
                intent.putExtra("role", "1");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list object and refreshes the rows.
     */
    public void setData(List<OrderQueryItem> lis) {
        orderList = lis;
        this.notifyDataSetChanged();
    }

    public List<OrderQueryItem> getData() {
        return orderList;
    }

    class ViewHolder {
        TextView orderState;
        TextView orderTime;
        ImageView iconPic;
        TextView orderAddr;
        TextView orderNumber;
        TextView orderPrice;
        TextView orderUserName;
        Button buttonDeal;
        View dealView;
        //内部子view
        CommonListView listView;

    }

    /**
     * 根据状态设置按钮显隐
     *
     * @param holder
     * @param listItem
     */
    private void initStateView(ViewHolder holder, OrderQueryItem listItem) {
        if (holder == null || listItem == null) {
            return;
        }
        // The action area is set visible first because a recycled row may still have it GONE from
        // a refund-state "5" order.
        holder.dealView.setVisibility(View.VISIBLE);
        // The button reads "操作" (operate) only when the refund state is "0" or "1" and the rights
        // state is "0"; otherwise it is INVISIBLE, which keeps its space in the layout. Both
        // getters must return non-null strings, since equals is called on them.
        if ((listItem.getRefundState().equals("0") || listItem.getRefundState().equals("1")) && listItem.getRightsState().equals("0")) {
            holder.buttonDeal.setText("操作");
            holder.buttonDeal.setVisibility(View.VISIBLE);
        } else {
            holder.buttonDeal.setVisibility(View.INVISIBLE);
        }

        holder.orderState.setText(StaticUtils.getOrderStateString(listItem.getRefundState(), listItem.getRightsState()));
        // Refund state "5" hides the whole action area, overriding the visibility set above.
        if (listItem.getRefundState().equals("5")) {
            holder.dealView.setVisibility(View.GONE);
        }
        holder.orderTime.setText(listItem.getTradeDate());

        // Goods total first, then the logistics fee, each formatted by MoneyFormat.
        holder.orderPrice.setText(new StringBuilder().append("商品总价：").append(NumberFormatUtils.MoneyFormat(listItem.getOrderFund())).append(" 物流费用：").append(NumberFormatUtils.MoneyFormat(listItem.getDispatchFund())).toString());
        // A new listener per bind carries this row's order, so a recycled button acts on the order
        // the row now shows.
        holder.buttonDeal.setOnClickListener(new MyOnClickListener(listItem));
    }


    private class MyOnClickListener implements View.OnClickListener {
        private OrderQueryItem listItem;

        MyOnClickListener(OrderQueryItem listItem) {
            this.listItem = listItem;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, OrderReFundDetailActivity.class);
            intent.putExtra("orderSN", listItem.getOrderSN());
            LogUtils.I("TAG" ,"onClick orderSN = "+listItem.getOrderSN());
            intent.putExtra("role", "1");
            context.startActivity(intent);
        }
    }

    /**
     * Stores the callback; a later call replaces it.
     */
    public void setUpdateData(updateCurData l) {
        mUpdateData = l;
    }
}
