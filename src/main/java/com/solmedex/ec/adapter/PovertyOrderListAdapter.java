/*
 * Lists orders as selectable rows that show the user, good, quantity, unit price, total and
 * payment state. onItemClick toggles an order's selection in seldatas, but only when its pay state
 * is "0" or "3". getView picks the selection icon from that map. getOrderSNList and
 * getSelTotalFund read the same map to report the selected orders' numbers and their summed total,
 * so both reflect taps made since the items were added.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.http.resp.poverty.PovertyOrderItem;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.StaticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PovertyOrderListAdapter extends BaseAdapter {
	private Context context;
	private List<PovertyOrderItem> datas;
	/**
	 * Maps each item to its selected flag, keyed by the item object itself, so lookups depend on
	 * PovertyOrderItem's equality; an absent key counts as unselected.
	 */
	private Map<PovertyOrderItem,Boolean> seldatas = new HashMap<>();
	
	public PovertyOrderListAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return (datas == null)? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return (datas == null || datas.size() <= position)? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewhodler;
		if(convertView == null){
			viewhodler = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_poverty_order_list, parent,false);
			viewhodler.iconsel = (ImageView) convertView.findViewById(R.id.icon_sel);
			viewhodler.username = (TextView) convertView.findViewById(R.id.user_name);
			viewhodler.goodname = (TextView) convertView.findViewById(R.id.good_name);
			viewhodler.goodnum = (TextView) convertView.findViewById(R.id.good_num);
			viewhodler.goodprice = (TextView) convertView.findViewById(R.id.good_price);
			viewhodler.totalfund = (TextView) convertView.findViewById(R.id.total_fund);
			viewhodler.orderstate = (TextView) convertView.findViewById(R.id.order_state);
			convertView.setTag(viewhodler);
		}else{
			viewhodler = (ViewHolder) convertView.getTag();
		}
		
		PovertyOrderItem item = datas.get(position);
		if(item != null){
			viewhodler.username.setText(item.getUsername());
			viewhodler.goodname.setText(item.getGoodsname());
			viewhodler.goodnum.setText("数量："+item.getNum()+item.getNumunit());
			viewhodler.goodprice.setText("单价："+item.getPrice());
			viewhodler.totalfund.setText("总价："+item.getOrderfund());
			viewhodler.orderstate.setText(StaticUtils.getPovertyOrderStateString(item.getPaystate()));
		    // An absent or false entry shows icon_select_green, and a true entry shows
		    // icon_select.
		    if(seldatas == null || !seldatas.containsKey(item) || !seldatas.get(item)){
		    	viewhodler.iconsel.setImageResource(R.drawable.icon_select_green);
		    }else{
		    	viewhodler.iconsel.setImageResource(R.drawable.icon_select);
		    }
		}
		return convertView;
	}
	
	public void setData(List<PovertyOrderItem> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Ignores positions at or past the end of the list; items with a null pay state are neither
	 * toggled nor redrawn.
	 */
	public void onItemClick(int position){
		if(datas != null && datas.size() > position){
			LogUtils.I("NSB02", "onItemClick position = "+position);
			PovertyOrderItem item = datas.get(position);
			if(item.getPaystate() != null){
				// Only pay states "0" and "3" can be selected; other states still trigger the
				// redraw below without changing the selection.
				if(item.getPaystate().equals("0") || item.getPaystate().equals("3")){
					if(seldatas.containsKey(item) && seldatas.get(item)){
						LogUtils.I("NSB02", "onItemClick set false ");
						seldatas.put(item, false);
					}else{
						LogUtils.I("NSB02", "onItemClick set True ");
						seldatas.put(item, true);
					}
				}
				notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Returns null when there is no data, and an empty list when data exists but nothing is
	 * selected; order follows the data list.
	 */
	public ArrayList<String> getOrderSNList(){
		ArrayList<String> list = null;
		if(datas != null && !datas.isEmpty()){
			list = new ArrayList<String>();
			for(PovertyOrderItem item :datas){
				if(seldatas.containsKey(item) && seldatas.get(item)){
					list.add(item.getOrderSN());
				}
			}
		}
		return list;
	}
	
	/**
	 * Sums orderfund over selected items, giving 0 when none are selected; for example, selected
	 * orders of 10.5 and 20 give 30.5.
	 */
	public double getSelTotalFund(){
		double totalfund = 0;
		if(datas != null && !datas.isEmpty()){
			for(PovertyOrderItem item :datas){
				if(seldatas.containsKey(item) && seldatas.get(item)){
					totalfund += item.getOrderfund();
				}
			}
		}
		return totalfund;
	}
	
	class ViewHolder{
		ImageView iconsel;
		TextView username;
		TextView goodname;
		TextView goodnum;
		TextView goodprice;
		TextView totalfund;
		TextView orderstate;
	}
}
