/*
 * Shows a list of bank cards, one row per item of the list passed to setData, with bank name, card
 * number, logo, a type label and an authorisation state text. setData replaces the list and asks
 * the list view to redraw. getCount, getItem and getView all read that same list and treat a null
 * list as empty. Rows are recycled through a ViewHolder kept in the row view's tag.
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
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.utils.StaticUtils;

import java.util.List;

/**
 * 银行卡列表适配器
 *
 */
public class BankCardAdapter extends BaseAdapter {
	/**
	 * 用于填充布局
	 */
	private Context context;
	
	/**
	 * Backing list. It stays null until setData is called, and the count and lookup methods handle
	 * that as zero rows.
	 */
	private List<AcctBankCardQueryResp.AcctBankCardItem> data;
	/**
	 * 构造方法
	 * @param context
	 */
	public BankCardAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it show after the
	 * next notifyDataSetChanged.
	 */
	public void setData(List<AcctBankCardQueryResp.AcctBankCardItem> datas) {
		data = datas;
		notifyDataSetChanged();
	}

	public List<AcctBankCardQueryResp.AcctBankCardItem> getData(){
		return data;
	}
	
	@Override
	public int getCount() {
		return (data==null || data.isEmpty())? 0 : data.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end instead of throwing. For example,
		// position 3 on a two-item list gives null.
		return (data==null || data.size()<=position)?null:data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		// A fresh holder is made on each call but is only used when a new row is inflated; a
		// recycled row brings back its own holder from the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_bank_card_item, null);
			holder.bankName = (TextView) convertView.findViewById(R.id.bankname);
		    holder.cardNumber = (TextView) convertView.findViewById(R.id.cardnum);
			holder.cardType = (TextView) convertView.findViewById(R.id.banktype);
			holder.cardLogo = (ImageView) convertView.findViewById(R.id.logo);
			holder.cardState = (TextView) convertView.findViewById(R.id.card_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(data != null && data.size()> position) {
			holder.bankName.setText(data.get(position).getBankName());
			holder.cardNumber.setText(data.get(position).getBankcardCode());
			String pic = data.get(position).getBankLogo();
			x.image().bind(holder.cardLogo, pic);
			// A type of "1" shows the savings card label. Every other value, including an empty
			// string, shows the credit card label.
			if(data.get(position).getBankcardType().equals("1")){
				holder.cardType.setText("银行储蓄卡");
			}else{
				holder.cardType.setText("信用卡");
			}
			holder.cardState.setText(StaticUtils.getCardStateString(data.get(position).getAuthstate()));
		}
		return convertView;
	}
	updateCurData mUpdateData;
	public void setUpdateData(updateCurData d) {
		mUpdateData = d;
	}
	public interface updateCurData{
		void  updataData();
	}
	/**
	 * 填充view
	 */
	class ViewHolder {
		TextView    bankName;
		TextView    cardNumber;
		TextView	cardType;
		ImageView	cardLogo;
		TextView	cardState;
	}
}
