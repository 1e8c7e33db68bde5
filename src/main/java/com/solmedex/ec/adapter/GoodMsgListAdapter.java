/*
 * Shows the goods of a cart settlement as a list with no selection. setData stores the list and
 * redraws. getView fills each recycled row with the goods name, deposit, price and quantity, and
 * loads the row image through xutils.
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
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.http.resp.orderplatform.CartOfSettleResp;

import java.util.List;

public class GoodMsgListAdapter extends BaseAdapter {

	private Context mContext;
	private List<CartOfSettleResp.GoodsInfosItem> mGoodsInfos;

	public GoodMsgListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mGoodsInfos == null ? 0 : mGoodsInfos.size();
	}

	@Override
	public CartOfSettleResp.GoodsInfosItem getItem(int position) {
		return mGoodsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing the parent with false applies the layout's own parameters while leaving the
			// list to attach the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.order_platform_item_good_list, parent, false);
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.good_imageView);
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.good_info_content);
			viewHolder.goodTotal = (TextView) convertView.findViewById(R.id.good_info_total);
			viewHolder.goodDeposit = (TextView) convertView.findViewById(R.id.good_info_deposit);
			viewHolder.goodQuantity = (TextView) convertView.findViewById(R.id.good_info_quantity);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		// With no data or a null item, the method returns null instead of a row.
		if (mGoodsInfos == null || mGoodsInfos.isEmpty())
			return null;
		CartOfSettleResp.GoodsInfosItem goodItem = mGoodsInfos.get(position);
		if (goodItem == null)
			return null;
		viewHolder.goodsName.setText(goodItem.getGoodsName());
		viewHolder.goodDeposit.setText("￥"+goodItem.getDepositPrice());
		viewHolder.goodTotal.setText("￥"+goodItem.getPrice());
		// Count and unit, e.g. a buy count of 3 gives "x3" followed by the name getUnitByCode
		// returns for the goods unit code.
		viewHolder.goodQuantity.setText("x"+goodItem.getBuyNum() + LoadDefaultAppData.getUnitByCode(goodItem.getGoodsUnit()));
		// Loads the image from the getIndexImg address into the row's image view.
		x.image().bind(viewHolder.goodsImage, goodItem.getIndexImg());
		return convertView;
	}

	/**
	 * Stores the given list as is; passing null makes getCount return zero.
	 */
	public void setData(List<CartOfSettleResp.GoodsInfosItem> data) {
		mGoodsInfos = data;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView goodsImage;
		TextView goodsName;
		TextView goodQuantity;
		TextView goodDeposit;
		TextView goodTotal;
	}

}
