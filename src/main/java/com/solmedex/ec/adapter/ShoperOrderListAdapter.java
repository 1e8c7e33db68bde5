/*
 * Lists a seller's orders, one row per OrderQueryItem, showing the first goods picture, trade
 * state, date, total quantity, prices, recipient and region. getView reuses rows through a
 * ViewHolder and hands each order to initStateView, which also picks the action button's text from
 * the trade state and send type. The click handler then branches on that same text: "查看物流" opens
 * the logistics page and "操作" opens the delivery page. The labels and the navigation must change
 * together.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.resp.order.OrderDetailItem;
import com.solmedex.ec.http.resp.order.OrderQueryItem;
import com.solmedex.ec.ui.acct.ShoperOrderDeliveryActivity;
import com.solmedex.ec.ui.acct.v2.KuaidiActivity2;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoperOrderListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private updateCurData mUpdateData;
    private List<OrderQueryItem> orderList;
    /**
     * Overwritten for each row being bound, so it holds the last bound order; click handlers keep
     * their own reference instead.
     */
    private OrderQueryItem listItem = null;
    private Context context;

    public interface updateCurData {
        public void updataData();
    }

    public ShoperOrderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the given list as the data source without calling notifyDataSetChanged.
     */
    public ShoperOrderListAdapter(Context context,List<OrderQueryItem> lis) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        orderList=lis;
    }
    /**
     * Swaps in the caller's list and refreshes the rows.
     */
    public void setData(List<OrderQueryItem> lis) {
        orderList = lis;
        this.notifyDataSetChanged();
    }

    public List<OrderQueryItem> getData(){
        return orderList;
    }

    @Override
    public int getCount() {
        return orderList!=null?orderList.size():0;
    }

    @Override
    public Object getItem(int n) {
        // Returns null rather than throwing for a missing list or a position past its end.
        if (orderList != null && orderList.size() > n) {
            return orderList.get(n);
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
        // Child views are looked up once per inflated row and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_detail_item_listview_shoper, parent,false);
            //第一部分
            holder.dealView = convertView.findViewById(R.id.btn_show);
            holder.orderState = (TextView) convertView.findViewById(R.id.order_shop_top_state);
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_shop_top_time);
            //第二部分
            holder.iconPic = (ImageView) convertView.findViewById(R.id.order_good_pic);
            holder.orderUserName = (TextView) convertView.findViewById(R.id.order_accpect_name);
            holder.orderAddr = (TextView) convertView.findViewById(R.id.order_buyer_phone_addr);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.order_good_count);
            //第三部分
            holder.orderPrice = (TextView) convertView.findViewById(R.id.good_order_safe_total);
            holder.buttonDeal = (Button)convertView.findViewById(R.id.good_order_btn);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();

        }
         listItem = orderList.get(position);
        //状态根据判断不同进行设置
        initStateView(holder,listItem );
        return convertView;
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

    }

    /**
     * 根据状态设置按钮显隐
     * @param holder
     * @param listItem
     */
    private void initStateView(ViewHolder holder ,OrderQueryItem listItem){
        if(holder==null||listItem==null){
            return;
        }
        // Rows whose order has no detail lines show the default picture.
        if(listItem.getDetails()!=null&&!listItem.getDetails().isEmpty()) {
            // Only the first detail line's picture is shown, even when the order holds several
            // goods; a null or empty path falls back to the app icon.
            ArrayList<OrderDetailItem> arr = listItem.getDetails();
            OrderDetailItem ite = arr.get(0);
            if (ite.getGoodsPic() != null&&!ite.getGoodsPic().isEmpty()) {
                x.image().bind(holder.iconPic, ite.getGoodsPic());

            } else {
                holder.iconPic.setImageResource(R.drawable.app_icon);
            }
        } else {
            holder.iconPic.setImageResource(R.drawable.app_icon);
        }
            // The trade state must be a decimal integer string; a null or non-numeric value makes
            // Integer.valueOf throw NumberFormatException. States 0 (awaiting payment) and 4
            // (closed) hide the action area and 1 (awaiting shipment) shows "操作". States 2, 3 and
            // 5 show "查看物流" (view logistics) only when the send type is "1".
            switch (Integer.valueOf(listItem.getTradeState())) {
                case 0:
                    holder.orderState.setText("待付款");
                    holder.dealView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.orderState.setText("待发货");
                    holder.dealView.setVisibility(View.VISIBLE);
                    holder.buttonDeal.setText("操作");

                    break;
                case 2:
                    holder.orderState.setText("待收货");
                    // The send type is compared as a string; a null send type counts as not "1"
                    // and hides the action area.
                    if (listItem.getSendType()!=null&&listItem.getSendType().equals("1")) {
                        holder.dealView.setVisibility(View.VISIBLE);
                        holder.buttonDeal.setText("查看物流");
                    }else{
                        holder.dealView.setVisibility(View.GONE);

                    }
                    break;
                case 3:
                    holder.orderState.setText("未评价");
                    if (listItem.getSendType()!=null&&listItem.getSendType().equals("1")) {
                        holder.dealView.setVisibility(View.VISIBLE);
                        holder.buttonDeal.setText("查看物流");
                    }else{
                        holder.dealView.setVisibility(View.GONE);

                    }
                    break;
                case 4:
                    holder.orderState.setText("交易关闭");
                    holder.dealView.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.orderState.setText("交易完成");
                    if (listItem.getSendType()!=null&&listItem.getSendType().equals("1")) {
                        holder.dealView.setVisibility(View.VISIBLE);
                        holder.buttonDeal.setText("查看物流");
                    }else{
                        holder.dealView.setVisibility(View.GONE);
                    }
                    break;
                // Values outside 0 to 5 change neither the state text nor the action area's
                // visibility.
                default:
                    break;
            }
            holder.orderTime.setText(listItem.getTradeDate());
            int num = 0;
            // Adds the goodsNum of every detail line: lines of 2 and 3 show 购买数量：5, and with no
            // details the total stays 0.
            for (int i = 0; listItem.getDetails() != null && i < listItem.getDetails().size(); i++) {
                num +=  listItem.getDetails().get(i).getGoodsNum();

            }
           holder.orderNumber.setText(new StringBuilder().append("购买数量：").append( num).toString());
            holder.orderPrice.setText(new StringBuilder().append("商品总价：").append(NumberFormatUtils.MoneyFormat(listItem.getOrderFund())).append(" 物流费用：").append(NumberFormatUtils.MoneyFormat(listItem.getDispatchFund())).toString());
            // Shown as phone, two spaces, then the province and city names looked up by id through
            // RegionDaoUtil.
            holder.orderAddr.setText(listItem.getLinkManTel() + "  " + (RegionDaoUtil.getNameById(listItem.getProvince())) + "-" + RegionDaoUtil.getNameById(listItem.getCity()));
            holder.orderUserName.setText(listItem.getLinkManName() + "(" + listItem.getNickName() + ")");
            // Each bind attaches a new listener holding this row's order, so a recycled button
            // acts on the order it now shows.
            holder.buttonDeal.setOnClickListener(new MyOnClickListener(listItem));

    }


    private class MyOnClickListener implements View.OnClickListener {
        private OrderQueryItem listItem;

        MyOnClickListener(OrderQueryItem listItem) {
            this.listItem = listItem;
        }

        @Override
        public void onClick(View v) {
            // The clicked view is cast to Button, and its current text picks the target; any other
            // text does nothing.
            Button b = (Button) v;
            if(b.getText().equals("查看物流")){
                // Opens the logistics page for this order number.
                KuaidiActivity2.startActivity(context,listItem.getOrderSN());

            }else if(b.getText().equals("操作")) {
                // Opens the delivery screen with the order number under the key orderSN.
                Intent intent = new Intent(context, ShoperOrderDeliveryActivity.class);
                intent.putExtra("orderSN", listItem.getOrderSN());
                context.startActivity(intent);
            }
        }
    }
    /**
     * Keeps the callback; a later call replaces it.
     */
    public void setUpdateData(updateCurData l) {
        mUpdateData = l;
    }
}
