/*
 * Shows one shop order's details and lets the seller start shipping it or contact the buyer.
 * loadData reads the "orderSN" extra and getDatabySN posts a detail request. When HttpErrorUtil
 * accepts the response, updateViewByData stores it in orderData, fills the text views and rebuilds
 * the goods list adapter. onResume sends the same request again, so the screen reloads when the
 * user comes back, for example from SendGoodsActivity. The ship button checks the trade, refund
 * and rights states before jumpPage hands recipient and region data to SendGoodsActivity.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderListSubAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.RegionDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.order.ShopOrderDetailReq;
import com.solmedex.ec.http.resp.order.ShopOrderDetailResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.ui.shop.SendGoodsActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.utils.UserUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

/**
 * 商家订单详情与发货
 */
public class ShoperOrderDeliveryActivity extends BaseActivity implements OnClickListener{

	/**
	 * Latest detail response. It stays null until the first accepted response, and onClick checks
	 * it before reading any state.
	 */
	private ShopOrderDetailResp orderData;
	/**
	 * Order number taken from the launching intent. If the extra is missing it stays null and
	 * getDatabySN returns without sending a request.
	 */
	private String orderSn;
	private TextView mOrderName,mOrderPhoneNumber,mOrderAddr,mOrderRemark,mOrderGoodsPrice,mOrderDispatchPrice,mOrderTotalPrice;
	private TextView mOrderSN,mOrderTime,mOrderOwner,mOrderAckRefund;
	private Button mGoodsSend,mCallOwner;
	private TitleBarView title;
	private CommonListView mGoodsList;
	private OrderListSubAdapter mAdapter;
	@Override
	public void requestServer() {

	}

	@Override
	protected void findView() {
		mOrderName = $(R.id.order_name);
		mOrderPhoneNumber = $(R.id.order_phone_number);
		mOrderAddr = $(R.id.order_addr);
		mOrderRemark = $(R.id.order_ramark);
		mOrderGoodsPrice = $(R.id.order_good_price);
		mOrderDispatchPrice = $(R.id.order_dispatch_price);
		mOrderTotalPrice = $(R.id.order_total_price);
		mOrderSN = $(R.id.order_sn);
		mOrderTime = $(R.id.order_time);
		mGoodsSend = $(R.id.order_good_send);
		mCallOwner = $(R.id.order_good_call_owner);
		mOrderOwner = $(R.id.order_owner);
		mOrderAckRefund = $(R.id.order_ack_refund);
		title = $(R.id.title);
		title.setBaseType(this, "订单详情");
	    title.setRightImage(R.drawable.image_more);
	    mGoodsList = $(R.id.goods_list);
		// The adapter starts with a null list so the list view has something to show.
		// updateViewByData replaces it once data arrives.
		mAdapter = new OrderListSubAdapter(ShoperOrderDeliveryActivity.this, null);
		mGoodsList.setAdapter(mAdapter);
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new OnClickListener() {
			/**
			 * 标题栏左侧关闭按键
			 */
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setRightClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new TitleBarPopWindows(getContext()).setPopupWidowDropDown(v);
			}
		});
		mGoodsSend.setOnClickListener(this);
		mCallOwner.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		LogUtils.I("EC", "loadData call");
		if (getIntent() != null) {
		      if (getIntent().getStringExtra("orderSN") != null) {
		    	  orderSn = getIntent().getStringExtra("orderSN");
			      LogUtils.I("EC", "orderSN = " + orderSn);
			      getDatabySN(orderSn);
		      }
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_order_delivery_shop;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the details on every resume so the shipping button matches the current trade
		// state. It does nothing while orderSn is null or empty.
		getDatabySN(orderSn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.order_good_send:{
				if (orderData == null) {
					break;
				}
				// orderData is only set after the detail request succeeds, so a tap before that
				// does nothing. getTradeState must parse as an integer or
				// Integer.valueOf throws.
				LogUtils.I("EC", "onClick , rTradeState = " + orderData.getTradeState());
				// Only trade state 1 is handled here. With any other value the tap falls through
				// to break without a message. Example: trade 1, refund "4", rights "1" shows the
				// toast, while refund "4", rights "2" opens the shipping page.
				if (Integer.valueOf(orderData.getTradeState()) == 1) {
					LogUtils.I("EC", "onClick , rTradeState = " + orderData.getRefundState());
					LogUtils.I("EC", "onClick , rTradeState = " + orderData.getRightsState());
					// 退款状态为0或2时可以发货
					if (orderData.getRefundState().equals("0") || orderData.getRefundState().equals("2")) {
						jumpPage();
					} else if (orderData.getRefundState().equals("4")) {
						// 退款状态为4时，维权状态为0、2或4才可以发货
						if (orderData.getRightsState().equals("0")  || orderData.getRightsState().equals("2")  || orderData.getRightsState().equals("4")){
							jumpPage();
						} else {
							ToastUtils.show(getContext(), "此订单状态不支持发货,请到售后管理查看信息！");
						}
					} else {
						ToastUtils.show(getContext(), "此订单状态不支持发货,请到售后管理查看信息！");
					}
				} 
				
				break;
			}
			case R.id.order_good_call_owner:{
				if (orderData == null) {
					break;
				}
				// Passes the buyer's user id and nickname from the loaded order to
				// UserUtils.callMantel.
				UserUtils.callMantel(getContext(), orderData.getUserId(),
						orderData.getNickName());
				break;
			}
		}
	}

	/**
	 * Name, phone and remark are copied from the text views as displayed. Address, city, area and
	 * province come straight from orderData, so the region extras are the raw ids that
	 * updateViewByData resolves to names.
	 */
	private void jumpPage() {
		Intent intent=new Intent(getContext(), SendGoodsActivity.class);
		intent.putExtra("name", mOrderName.getText());
		intent.putExtra("phone", mOrderPhoneNumber.getText());
		intent.putExtra("addr", orderData.getAddr());
		intent.putExtra("remark", mOrderRemark.getText());
		intent.putExtra("city", orderData.getCity());
		intent.putExtra("area", orderData.getArea());
		intent.putExtra("province", orderData.getProvince());
		intent.putExtra("orderSN", orderSn);
		startActivity(intent);
	}

	private void getDatabySN(String orderSN) {
		// A null or empty order number skips the request, so neither loadData nor onResume sends
		// an empty query.
		if (orderSN == null || orderSN.isEmpty()) {
			return;
		}
		ShopOrderDetailReq req = new ShopOrderDetailReq();
		req.setOrderSn(orderSN);
		HttpUtil.postByUser(req, new HttpBaseCallback<ShopOrderDetailResp>() {

			@Override
			public void onSuccess(ShopOrderDetailResp result) {
				// The view is updated only when processHttpError returns true. Otherwise orderData
				// keeps its earlier value.
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					updateViewByData(result);
				}
			}

			@Override
			public void onFinished() {
				
			}
		});
	}
	protected void updateViewByData(ShopOrderDetailResp result) {
		if (result == null) {
			return;
		}
		orderData = result;
		mOrderName.setText(orderData.getLinkManName());
		mOrderPhoneNumber.setText(orderData.getLinkManTel());
		// Region ids are turned into names through RegionDaoUtil. Only a null area is replaced
		// with an empty string; province and city are joined exactly as returned.
		String provicene = RegionDaoUtil.getNameById(orderData.getProvince());
		String city = RegionDaoUtil.getNameById(orderData.getCity());
		String area = RegionDaoUtil.getNameById(orderData.getArea());
		mOrderAddr.setText(provicene + city + (area==null ? "" : area) + orderData.getAddr());
		mOrderRemark.setText(orderData.getRemark());
		mOrderAckRefund.setText(NumberFormatUtils.MoneyFormat(orderData.getAckFund()));
		// Goods price is the order total minus delivery. Example: order fund 120.00 and dispatch
		// fund 10.00 show 110.00 for goods and 120.00 as the total.
		mOrderGoodsPrice.setText(NumberFormatUtils.MoneyFormat(orderData.getOrderFund()-orderData.getDispatchFund()));
		mOrderDispatchPrice.setText(NumberFormatUtils.MoneyFormat(orderData.getDispatchFund()));
		mOrderTotalPrice.setText(NumberFormatUtils.MoneyFormat(orderData.getOrderFund()));
		// Shows the order number from the intent, not one from the response.
		mOrderSN.setText(orderSn);
		mOrderTime.setText(orderData.getTradeDate());
		mOrderOwner.setText(orderData.getNickName());
		// Uses the same integer parse of the trade state as onClick. INVISIBLE hides the button
		// but keeps its space in the layout.
		if (Integer.valueOf(orderData.getTradeState()) == 1) {
			// 交易状态为1时显示发货按钮
			mGoodsSend.setVisibility(View.VISIBLE);
		} else {
			mGoodsSend.setVisibility(View.INVISIBLE);
		}

		LogUtils.I("EC", "updateViewByData, result.getDetail().size = " + orderData.getDetail().size());
		// A new adapter is built for each response instead of changing the old adapter's list.
		mAdapter = new OrderListSubAdapter(ShoperOrderDeliveryActivity.this, orderData.getDetail());
		mGoodsList.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
}
