/*
 * Shows payment methods, each with an icon, a label, an optional amount and a single-choice
 * marker. The selected row is held as an index, with -1 meaning none. setSelPosition toggles the
 * index, so picking the selected row again clears the choice.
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
import com.solmedex.ec.bean.PayListItem;
import com.solmedex.ec.utils.NumberFormatUtils;

import java.util.List;

public class PayTypeSelAdapter extends BaseAdapter {

	private Context context;
	private List<PayListItem> data;
	private int selposition;

	public PayTypeSelAdapter(Context context){
		this.data = null;
		this.context = context;
		selposition = -1;
	}

	public void setData(List<PayListItem> data){
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.data==null ? 0 : this.data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so items must be taken from the list passed to setData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.order_pay_add_card_listview_v3, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.order_pay_overage_iv);
			holder.name = (TextView)convertView.findViewById(R.id.order_pay_overage_tv);
			holder.fund = (TextView)convertView.findViewById(R.id.order_pay_num_tv);
			holder.sel = (ImageView)convertView.findViewById(R.id.circleButton);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(this.data != null && this.data.get(position) != null) {
			PayListItem payListItem = this.data.get(position);
			holder.icon.setImageResource(payListItem.getImageid());
			holder.name.setText(payListItem.getText());
			// The amount is shown only for a non-empty textex, which is formatted by
			// NumberFormatUtils. Otherwise the field is cleared so a recycled row does not keep an
			// old amount.
			if(payListItem.getTextex() != null && !payListItem.getTextex().isEmpty()){
				holder.fund.setText("￥" + NumberFormatUtils.NumberFormat(payListItem.getTextex()));
			}else{
				holder.fund.setText("");
			}
		}

		// The marker is set on every bind, selected or not, because a recycled view keeps the
		// marker from its previous position.
		if(position == selposition){
			holder.sel.setBackgroundResource(R.drawable.icon_select_tick_red);
		}else{
			holder.sel.setBackgroundResource(R.drawable.icon_select_green);
		}

		return convertView;
	}

	class ViewHolder{
		ImageView icon;
		TextView name;
		TextView fund;
		ImageView sel;
	}

	/**
	 * Example: with row 2 selected, setSelPosition(2) clears the index to -1, while
	 * setSelPosition(1) moves it to 1; in both cases all rows are rebound. The index is not
	 * adjusted when setData replaces the list.
	 */
	public void setSelPosition(int position){
		if(this.selposition == position){
			this.selposition = -1;
		}else {
			this.selposition = position;
		}
		notifyDataSetChanged();
	}

	public int getSelPosition(){
		return this.selposition;
	}
}
