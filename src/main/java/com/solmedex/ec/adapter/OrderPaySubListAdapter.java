/*
 * Shows the goods lines of one order, each with picture, name, spec, price, quantity and its own
 * freight. Freight is looked up in a cost list supplied through setDispatchCostData, which rebinds
 * the rows. Besides binding rows, the adapter offers two totals: the summed quantity of all lines
 * and the sum of all cost entries.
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
import com.solmedex.ec.http.resp.order.OrderDispathCostResp;
import com.solmedex.ec.http.resp.order.UserApplyOrderResp;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.List;

public class OrderPaySubListAdapter extends BaseAdapter {

	private List<UserApplyOrderResp.OrderDetailData> orderItems;

	private List<OrderDispathCostResp.CostList> mDispatchCostListData;

	private LayoutInflater inflater;

	private Context context;

	public OrderPaySubListAdapter(Context context, List<UserApplyOrderResp.OrderDetailData> orderitem) {
		this.orderItems = orderitem;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<UserApplyOrderResp.OrderDetailData> orderitem){
		this.orderItems = orderitem;
		notifyDataSetChanged();
	}

	public void setDispatchCostData(List<OrderDispathCostResp.CostList> costLists){
		this.mDispatchCostListData = costLists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderItems != null ? orderItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return orderItems != null && orderItems.size() > position ? orderItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no holder is
		// cached between binds.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.order_pay_item_content_clistview, parent, false);
		holder.iconPic = (ImageView) convertView.findViewById(R.id.order_sub_icon);
		holder.goodName = (TextView) convertView.findViewById(R.id.order_sub_describe);
		holder.stateName = (TextView) convertView.findViewById(R.id.order_sub_params);
		holder.safeName = (TextView) convertView.findViewById(R.id.order_sub_price);
		holder.moneyName = (TextView) convertView.findViewById(R.id.order_sub_count);
		holder.dispatchFund = (TextView) convertView.findViewById(R.id.good_order_dispatch_fund);

		final UserApplyOrderResp.OrderDetailData orderItem = orderItems.get(position);
		if(orderItem != null){
			// A null or empty picture path falls back to a bundled placeholder image.
			if(orderItem.getGoodsPic() != null && !orderItem.getGoodsPic().isEmpty()) {
				x.image().bind(holder.iconPic, orderItem.getGoodsPic());
			}else{
				holder.iconPic.setImageResource(R.drawable.order_shop_good1);
			}
			holder.goodName.setText(orderItem.getGoodsName());
			holder.stateName.setText(orderItem.getStandardName());
			// A final price of 0 is treated as unset and the list price is shown instead. For
			// example, a final price of 0 and a price of 25.5 display ¥25.5.
			holder.safeName.setText("¥" + (orderItem.getFinalPrice() == 0 ? orderItem.getPrice() : orderItem.getFinalPrice()));
			holder.moneyName.setText("x" + orderItem.getGoodsNum());
			holder.dispatchFund.setText(NumberFormatUtils.MoneyFormat(getOrderDispatchCost(orderItem)));
		}

		return convertView;
	}

	/**
	 * Returns the costs of the first entry whose goods id and standard id both match the line. A
	 * null line, a missing or empty cost list, or no match all give 0.
	 */
	public double getOrderDispatchCost(UserApplyOrderResp.OrderDetailData goodsItem){
		if(goodsItem == null || this.mDispatchCostListData == null || this.mDispatchCostListData.isEmpty()){
			return 0;
		}
		for(OrderDispathCostResp.CostList costList : this.mDispatchCostListData){
			if(costList.getGoodsId().equals(goodsItem.getGoodsId()) && costList.getStandardId() == goodsItem.getStandardId()){
				return costList.getCosts();
			}
		}
		return 0.0;
	}

	/**
	 * Adds up goodsNum over all lines; for example, lines of 2 and 3 units give 5. A null or empty
	 * list gives 0.
	 */
	public int getGoodsCount(){
		if(orderItems == null || orderItems.isEmpty()){
			return 0;
		}
		int count = 0;
		for(UserApplyOrderResp.OrderDetailData orderDetailData : orderItems){
			count += orderDetailData.getGoodsNum();
		}
		return count;
	}

	/**
	 * Sums every cost entry in the list, whether or not its goods appears among this adapter's
	 * lines.
	 */
	public double getGoodsDispathFund(){
		if(mDispatchCostListData == null || mDispatchCostListData.isEmpty()){
			return 0.0;
		}
		double fund = 0.0;
		for(OrderDispathCostResp.CostList dispathCost : mDispatchCostListData){
			fund += dispathCost.getCosts();
		}
		return fund;
	}

	class ViewHolder {
		ImageView iconPic;
		TextView goodName;
		TextView stateName;
		TextView safeName;
		TextView moneyName;
		TextView dispatchFund;
	}

}
