/*
 * Lists the orders being paid for, one row per shop order, and collects a free-text remark for
 * each order. Each row shows the shop name and logo, opens the shop detail screen when the shop
 * area is tapped, and nests a GoodsLineAdapter built from the order's detail lines. The row also
 * shows a goods count, the freight and a subtotal that includes freight. Freight is computed from
 * the cost list given to setDispatchCostData, which triggers a rebind so every total is
 * recomputed. Remarks typed into rows build up in a map that the caller reads back through
 * getOrderRemarkData.
 */
package com.solmedex.ec.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.v3.GoodsLineAdapter;
import com.solmedex.ec.bean.viewDojo.IindexGoodsInfo;
import com.solmedex.ec.bean.viewDojo.impl.IndexGoodsInfo;
import com.solmedex.ec.http.resp.order.OrderDispathCostResp;
import com.solmedex.ec.http.resp.order.UserApplyOrderResp;
import com.solmedex.ec.ui.local.ShopDetailActivity2;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.business.OrderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayListAdapter extends BaseAdapter {

	private List<UserApplyOrderResp.OrderData> mOrderListData;

	private List<OrderDispathCostResp.CostList> mDispatchCostListData;

	private LayoutInflater inflater;

	private Context mContext;

	/**
	 * Remarks are keyed by the order object itself, so they survive row recycling and scrolling.
	 * Entries are written by the text-change callback in getView and are never removed here.
	 */
	private Map<UserApplyOrderResp.OrderData, String> orderremarks;

	public OrderPayListAdapter(Context context, List<UserApplyOrderResp.OrderData> orderData) {
		this.mOrderListData = orderData;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		orderremarks = new HashMap<UserApplyOrderResp.OrderData, String>();
	}

	/**
	 * Replaces the order list. Remarks already entered stay in the map under their old order keys.
	 */
	public void setOrderData(List<UserApplyOrderResp.OrderData> orderData){
		this.mOrderListData = orderData;
		notifyDataSetChanged();
	}

	public void setDispatchCostData(List<OrderDispathCostResp.CostList> costLists){
		this.mDispatchCostListData = costLists;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mOrderListData != null ? mOrderListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mOrderListData != null && mOrderListData.size() > position ? mOrderListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only when a new row is inflated. A recycled row reuses the
		// holder stored in its tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_pay_item_listview_v3, parent, false);
			holder.iconPic = (ImageView) convertView.findViewById(R.id.order_shop_top_icon);
			holder.shopName = (TextView) convertView.findViewById(R.id.order_shop_top_content);
			holder.goodsList = (ListView)convertView.findViewById(R.id.order_goods_listview);
			holder.shopDelivery = convertView.findViewById(R.id.shop_info);
			holder.dispatchFund = (TextView)convertView.findViewById(R.id.good_order_dispatch_fund);
			holder.totalCount = (TextView)convertView.findViewById(R.id.good_order_total);
			holder.totalPrice = (TextView)convertView.findViewById(R.id.good_order_total_price);
			holder.remark = (EditText)convertView.findViewById(R.id.good_order_review_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A null entry returns the row without rebinding it, so a recycled row keeps whatever it
		// last showed.
		final UserApplyOrderResp.OrderData data = mOrderListData.get(position);
		if(data == null){
			return convertView;
		}
		holder.shopName.setText(data.getShopname());
		x.image().bind(holder.iconPic, data.getLogoPath());
		holder.shopDelivery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopDetailActivity2.class);
				intent.putExtra("id", data.getShopId());
				mContext.startActivity(intent);
			}
		});
		List<IindexGoodsInfo> goodsInfos = convertGoodsData(data.getDetailList());
		GoodsLineAdapter adapter = new GoodsLineAdapter(mContext, goodsInfos);
		holder.goodsList.setAdapter(adapter);
		// Freight is added to each order's goods total. For example, a goods final fund of 100 and
		// freight of 8 give a subtotal of 108, which is passed to NumberFormatUtils, while the
		// freight line shows 8 on its own.
		double dispatch_fund = OrderUtils.getOrderDispatchCost(data.getDetailList(), this.mDispatchCostListData);
		// This counts detail lines, not quantities: two lines of 3 units each show 2.
		holder.totalCount.setText("共" + goodsInfos.size() + "件商品");
		String str_money = NumberFormatUtils.NumberFormat(OrderUtils.getGoodsFinalFund(data.getDetailList()) + dispatch_fund);
		holder.totalPrice.setText("小计：¥" + str_money + "元(含运费)");
		holder.dispatchFund.setText("运费：¥" + NumberFormatUtils.NumberFormat(dispatch_fund));

		final EditText remarkView = holder.remark;
		// The tag is set before setText. Any callback from an earlier binding that is still
		// attached to this recycled EditText then sees a different tag and does not store the
		// restored text under its old order.
		remarkView.setTag(data);
		// When there is no remark yet, the value is null and the field is cleared.
		remarkView.setText(orderremarks.get(data));
		EditUtils.checkEmojiex(mContext, holder.remark);
		EditUtils.checkEmoji(this.mContext, holder.remark, new EditUtils.onTextChangedCallBack() {
			@Override
			public void TextChangedCallBack(Editable s) {
				// The remark is stored only while this EditText is still bound to this order; once
				// the row is rebound to another order, the tag no longer matches.
				if(s != null && remarkView.getTag() == data){
					orderremarks.put(data, s.toString());
				}
			}
		});

		return convertView;
	}

	/**
	 * Maps each detail line to an IndexGoodsInfo for GoodsLineAdapter, using the final price and
	 * an empty remark. The list must be non-null, and each goods id must be non-null because
	 * intValue is called on it.
	 */
	private List<IindexGoodsInfo> convertGoodsData(List<UserApplyOrderResp.OrderDetailData> orderDatas){
		List<IindexGoodsInfo> goodsInfos = new ArrayList<IindexGoodsInfo>();
		IndexGoodsInfo goodsInfo = null;
		for(UserApplyOrderResp.OrderDetailData data : orderDatas){
			goodsInfo = new IndexGoodsInfo();
			goodsInfo.setGoodsId(data.getGoodsId().intValue());
			goodsInfo.setName(data.getGoodsName());
			goodsInfo.setRemark("");
			goodsInfo.setPrice(data.getFinalPrice());
			goodsInfo.setImgUrl(data.getGoodsPic());
			goodsInfo.setPerUnit(data.getStandardName());
			goodsInfo.setAmount(data.getGoodsNum());
			goodsInfos.add(goodsInfo);
		}
		return goodsInfos;
	}

	class ViewHolder {
		ImageView iconPic;
		TextView shopName;
		ListView goodsList;
		View shopDelivery;
		TextView dispatchFund;
		TextView totalCount;
		TextView totalPrice;
		EditText remark;
	}

	/**
	 * Returns the live map, so the caller also sees edits made after this call.
	 */
	public Map<UserApplyOrderResp.OrderData, String> getOrderRemarkData(){
		return orderremarks;
	}

}
