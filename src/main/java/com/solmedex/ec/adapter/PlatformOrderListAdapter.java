/*
 * Shows platform orders as list rows, each with a status label, money fields, a nested list of the
 * order's goods and four action buttons. getView maps the order's button-state code twice: once to
 * a status text and once, through a button layout number from 0 to 4, to the labels and visibility
 * of the buttons. A button tap is routed by its current label, not its position, in dealButton.
 * That tap opens a detail or delivery screen, a payment screen, a call or cancel confirmation
 * dialog, or hands the order to the AdapterCallBack. The callback comes from setRefreshDataList
 * and also dials the service number, re-adds goods to the cart and reloads data after a successful
 * cancel.
 */
package com.solmedex.ec.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.bean.PlatformOrder;
import com.solmedex.ec.bean.PlatformOrderGood;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.PlatformOrderCancelReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformOrderCancelResp;
import com.solmedex.ec.ui.orderplatform.PlatformOrderDetailActivity;
import com.solmedex.ec.ui.orderplatform.TransportDetailActivity;
import com.solmedex.ec.ui.pay.PayTypeMallActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.CommonListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformOrderListAdapter extends  BaseAdapter {
	
	private Context mContext;
	/**
	 * Rows come from this list as given in setDatas; a null list shows zero rows.
	 */
	private List<PlatformOrder> datas;
	/**
	 * Receives calls, re-purchases and refresh requests; set through setRefreshDataList before any
	 * button or dialog that uses it is tapped.
	 */
	private AdapterCallBack mAdapterCallBack;
	/**
	 * Map keys built in getGoodListData; paired by index with the view ids in to, so "pictures"
	 * fills R.id.iv_goodimg and "totalfund" fills R.id.tv_totalfund.
	 */
	private String[] from = new String[] {"pictures","names","count","prefund","totalfund"};
	private int[] to = {R.id.iv_goodimg,R.id.tv_goodname,R.id.tv_goodnum,R.id.tv_prefund,R.id.tv_totalfund};
	
	public PlatformOrderListAdapter(Context context){
		this.mContext = context;
	}
	
	@Override
	public int getCount() {
		return (datas == null)? 0:datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position at or past the end rather than throwing.
		return (datas == null || datas.size() <= position)? null:datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewhodler;
		// A recycled row reuses the ViewHolder stored in its tag, so every field below is set
		// again for the new order.
		if(convertView == null){
			viewhodler = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_platform_order_list, parent,false);
			viewhodler.tv_ordersn = (TextView) convertView.findViewById(R.id.tv_ordersn);
			viewhodler.tv_state = (TextView) convertView.findViewById(R.id.tv_orderstate);
			viewhodler.tv_totalfund = (TextView) convertView.findViewById(R.id.tv_totalfund);
			viewhodler.tv_prefund = (TextView) convertView.findViewById(R.id.tv_prefund);
			viewhodler.tv_lastfund = (TextView) convertView.findViewById(R.id.tv_lastfund);
			viewhodler.tv_sendfund = (TextView) convertView.findViewById(R.id.tv_sendfund);
			viewhodler.btn_deal01 = (TextView) convertView.findViewById(R.id.btn_deal01);
			viewhodler.btn_deal02 = (TextView) convertView.findViewById(R.id.btn_deal02);
			viewhodler.btn_deal03 = (TextView) convertView.findViewById(R.id.btn_deal03);
			viewhodler.btn_deal04 = (TextView) convertView.findViewById(R.id.btn_deal04);
			viewhodler.listView = (CommonListView) convertView.findViewById(R.id.good_list);
			convertView.setTag(viewhodler);
		}else{
			viewhodler = (ViewHolder) convertView.getTag();
		}
		
		final PlatformOrder order = datas.get(position);
		viewhodler.tv_ordersn.setText("订单号："+order.getOrdersn());
		viewhodler.tv_totalfund.setText(NumberFormatUtils.MoneyFormat(order.getTotalfund()));
		viewhodler.tv_prefund.setText(NumberFormatUtils.MoneyFormat(order.getTotaldepositfund()));
		viewhodler.tv_lastfund.setText(NumberFormatUtils.MoneyFormat(order.getTotalremainfund()));
		viewhodler.tv_sendfund.setText(NumberFormatUtils.MoneyFormat(order.getPaiddelivery()));
		// The same state code drives both the buttons and the status label, through separate
		// mappings that must be kept in step when a code is added.
		initButtonView(viewhodler, order.getButtonstate());
		
		initOrderStateView(viewhodler.tv_state, order.getButtonstate());
		initGoodListView(viewhodler.listView, order.getGoodsList());
		
		// Listeners are replaced on each bind so the recycled button captures this row's order;
		// the label is read at tap time, after initButtonView has set it.
		viewhodler.btn_deal01.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dealButton(order, v.getId(), ((TextView)v).getText().toString());
			}
		});
		viewhodler.btn_deal02.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dealButton(order, v.getId(), ((TextView)v).getText().toString());
			}
		});
		viewhodler.btn_deal03.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dealButton(order, v.getId(), ((TextView)v).getText().toString());
			}
		});
		viewhodler.btn_deal04.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dealButton(order, v.getId(), ((TextView)v).getText().toString());
			}
		});
		
		return convertView;
	}
	
	/**
	 * Dispatches on the button's label, so renaming a label in initButtonView without changing the
	 * matching case here leaves the button doing nothing.
	 */
	private void dealButton(PlatformOrder order, int id, String text){
		if(text == null || text.isEmpty() || order == null)
			return ;
		
		switch(text){
		case "查看详情":
			PlatformOrderDetailActivity.startActivity(mContext,order.getOrdersn());
			break;
		case "取消订单":
			// In button layout 1 the cancel label sits on btn_deal03. For example, state "3" maps
			// to layout 1, and tapping "取消订单" there opens the service-call dialog, not the cancel
			// dialog.
			if(id == R.id.btn_deal03)       //客服电话
				ShowCallServiceDialog();
			else
			    ShowCancelDialog(order.getOrdersn());
			break;
		case "支付订金":
			// Passes the first good's number and name, so the order's goods list must hold at
			// least one entry.
			PayTypeMallActivity.startActivity(mContext, order.getGoodsList().get(0).getGoodsno(), order.getGoodsList().get(0).getGoodsname(), order.getOrdersn(), false, order.getTotaldepositfund());
			break;
		case "再次购买":
			mAdapterCallBack.AddGoodToCart(order);
			break;
		case "去收货":
			TransportDetailActivity.startActvity(mContext, order.getOrdersn());
			break;
		}
	}
	
	/**
	 * 客服电话
	 */
	private void ShowCallServiceDialog(){
		// The positive button forwards the service number to the callback; the negative one only
		// closes the dialog.
		Dialog dialog = new AlertDialog.Builder(mContext).setMessage("是否拨打客服电话："+Constants.ServicePhoneNumber).setTitle("信息")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.dismiss();//关闭ALertDialog  
                    }  
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                        mAdapterCallBack.callTel(Constants.ServicePhoneNumber);
                        dialog.dismiss();//关闭ALertDialog  
                    }  
                }).create();
		dialog.show();
	}
	
	/**
	 * 取消对话框
	 */
	private void ShowCancelDialog(final String SN){
		// Cancelling is sent only when the user confirms with the positive button.
		Dialog dialog = new AlertDialog.Builder(mContext).setMessage("确定取消订单吗?")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.dismiss();//关闭ALertDialog  
                    }  
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {  
                        OrderCancel(SN);
                        dialog.dismiss();//关闭ALertDialog  
                    }  
                }).create();
		dialog.show();
	}
	
	/**
	 * Posts the cancel request for the given order number; the list is reloaded only when
	 * processHttpError reports the response as successful.
	 */
	private void OrderCancel(String ordersn){
		PlatformOrderCancelReq req = new PlatformOrderCancelReq();
		req.setOrdersn(ordersn);
		HttpUtil.postByUser(req, new HttpBaseCallback<PlatformOrderCancelResp>() {

			@Override
			public void onSuccess(PlatformOrderCancelResp result) {
				if(HttpErrorUtil.processHttpError(mContext,result)){
					mAdapterCallBack.updateData();
				}
			}

			@Override
			public void onFinished() {	
			}
		});
	}
	
	/**
	 * Sets the status text from the state code; a null, empty or unlisted code shows the
	 * abnormal-order text.
	 */
	private void initOrderStateView(TextView tv_state,String orderstate){
		if(orderstate == null || orderstate.isEmpty()){
			tv_state.setText("订单异常");
			return ;
		}
		
		switch(orderstate){
		case "1":
		case "5":
			tv_state.setText("等待买家自提");
			break;
		case "44":
		case "2":
		case "6":
		case "28":
		case "30":
		case "45":
		case "27":
			tv_state.setText("等待卖家发货");
			break;
		case "7":
		case "3":
		case "24":
		case "25":
		case "26":
		case "33":
		case "34":
		case "35":
		case "36":
		case "37":
		case "38":
		case "39":
		case "40":
		case "41":
		case "42":
		case "43":
		case "46":
		case "47":
		case "49":
		case "48":
			tv_state.setText("卖家已发货");
			break;
		case "9":
		case "4":
		case "29":
			tv_state.setText("等待买家付款");
			break;
		case "8":
			tv_state.setText("买家支付失败");
			break;
		case "10":
			tv_state.setText("订单已过期");
			break;
		case "11":
			tv_state.setText("订单已关闭");
			break;
		case "14":
		case "12":
		case "32":
		case "31":
		case "17":
			tv_state.setText("订单已完成");
			break;
		case "16":
		case "13":
			tv_state.setText("待还款");
			break;
		case "15":
		case "18":
			tv_state.setText("拒绝收货");
			break;
		case "19":
			tv_state.setText("交易关闭");
			break;
		case "21":    //待审核
		case "20":    //待审核
			tv_state.setText("待审核");
			break;
		case "22":
			tv_state.setText("全部退货");
			break;
		case "23":
			tv_state.setText("部分退货");
			break;
		default:
			tv_state.setText("订单异常");
			break;
		}
	}
	
	/**
	 * Reduces the state code to one of the button layouts 0 to 4 of the int overload. Null, empty
	 * and unlisted codes use layout 4, the same as the explicit closed or finished codes.
	 */
	private void initButtonView(ViewHolder viewhodler,String orderstate){
		if(orderstate == null || orderstate.isEmpty()){
			initButtonView(viewhodler , 4);
			return ;
		}
		
		switch(orderstate){
		case "1":            //等待买家自提
		case "2":            //等待卖家发货
			initButtonView(viewhodler , 0);
			break;
		case "5":
		case "6":
		case "27":
		case "28":
		case "16":          //待还款
		case "13":          //待还款
		case "49":
		case "48":
		case "46":
		case "44":
		case "45":
		case "42":
		case "41":
		case "40":
		case "38":
		case "36":
		case "37":
		case "35":
		case "33":
		case "29":
		case "3":
		case "24":
		case "25":
		case "32":
		case "31":
		case "7":
			initButtonView(viewhodler , 1);
			break;
		case "20":          //待审核
			initButtonView(viewhodler , 3);
			break;
		case "21":
		case "8":
		case "4":
			initButtonView(viewhodler , 2);
			break;
		case "9":
		case "10":
		case "11":
		case "19":
		case "12":
		case "18":
		case "17":
		case "15":
		case "14":
		case "22":
		case "23":
		case "26":
		case "30":
		case "34":
		case "39":
		case "43":
		case "47":
			initButtonView(viewhodler , 4);
			break;
		default:
			initButtonView(viewhodler , 4);
			break;
		}
	}
	
	/**
	 * All four buttons are made visible first because recycled rows may still have buttons hidden
	 * by layout 3 or the default case.
	 */
	private void initButtonView(ViewHolder viewhodler,int state){
		viewhodler.btn_deal01.setVisibility(View.VISIBLE);
		viewhodler.btn_deal02.setVisibility(View.VISIBLE);
		viewhodler.btn_deal03.setVisibility(View.VISIBLE);
		viewhodler.btn_deal04.setVisibility(View.VISIBLE);
		
		// Layout 0 (pick-up and awaiting shipment) and 2 (awaiting deposit) put cancel on
		// btn_deal02. Layout 1 puts it on btn_deal03, layout 3 hides btn_deal03, and the default
		// leaves only detail and buy-again.
		switch(state){
		case 0:   //等待买家自提
			viewhodler.btn_deal01.setText("查看详情");
			viewhodler.btn_deal02.setText("取消订单");
			viewhodler.btn_deal03.setText("再次购买");
			viewhodler.btn_deal04.setText("去收货");
			break;
		case 1:
			viewhodler.btn_deal01.setText("查看详情");
			viewhodler.btn_deal02.setText("再次购买");
			viewhodler.btn_deal03.setText("取消订单");
			viewhodler.btn_deal04.setText("去收货");
			break;
		case 2:
			viewhodler.btn_deal01.setText("查看详情");
			viewhodler.btn_deal02.setText("取消订单");
			viewhodler.btn_deal03.setText("再次购买");
			viewhodler.btn_deal04.setText("支付订金");
			break;
		case 3:
			viewhodler.btn_deal03.setVisibility(View.GONE);
			viewhodler.btn_deal01.setText("查看详情");
			viewhodler.btn_deal02.setText("取消订单");
			viewhodler.btn_deal04.setText("再次购买");
			break;
		default:
			viewhodler.btn_deal01.setVisibility(View.GONE);
			viewhodler.btn_deal02.setVisibility(View.GONE);
			viewhodler.btn_deal03.setText("查看详情");
			viewhodler.btn_deal04.setText("再次购买");
			break;
		}
	}
	
	/**
	 * Binds the goods of one order to the nested list through a SimpleAdapter; nothing is bound
	 * when the list view or goods list is null or empty.
	 */
	private void initGoodListView(CommonListView listview,List<PlatformOrderGood> goodsList){
		if(listview == null || goodsList == null || goodsList.isEmpty())
			return ;
		
		SimpleAdapter adapter = new SimpleAdapter(mContext,getGoodListData(goodsList),R.layout.item_platform_order_good,from,to);
		listview.setAdapter(adapter);
		adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				// Only the image cell is handled here; returning false lets SimpleAdapter set the
				// text cells itself.
				if((view instanceof ImageView) &&  (data instanceof String)){  
					ImageView iv = (ImageView) view;  
                    String path = (String) data; 
                    LogUtils.I("NSB02", "path = "+path);
                    // "default" is the placeholder getGoodListData stores for a good without an
                    // image path; it shows the bundled icon instead of loading a URL.
                    if(path.equals("default"))
                    	iv.setImageResource(R.drawable.icon_default);
                    else
                        x.image().bind(iv, path);
                    return true;  
                } else  
                    return false;  
			}
		});
	}
	
	/**
	 * Replaces the list reference and redraws; the caller's list is used directly.
	 */
	public void setDatas(List<PlatformOrder> datas){
		this.datas = datas;
		notifyDataSetChanged();
	}
	
	/**
	 * Builds one map per good under the keys in from, or returns null for a null or empty input.
	 */
	private List<Map<String, Object>> getGoodListData(List<PlatformOrderGood> goodsdata){
		List<Map<String, Object>> data = null;
		if(goodsdata == null || goodsdata.isEmpty())
			return data;
		
		data = new ArrayList<Map<String,Object>>();
		
		for(PlatformOrderGood good : goodsdata){
			Map<String, Object> item = new HashMap<>();
			if(good.getGoodspathimg() != null && !good.getGoodspathimg().isEmpty())
			    item.put("pictures", good.getGoodspathimg());
			else
				item.put("pictures", "default");
			item.put("names", good.getGoodsname());
			// The count is truncated to an int before the unit is appended; for example, goodsnum
			// 3.0 gives "x3" followed by the unit text for the good's unit code.
			item.put("count", "x"+(int)good.getGoodsnum()+LoadDefaultAppData.getUnitByCode(good.getGoodsunit()));
			item.put("prefund", "定金："+NumberFormatUtils.MoneyFormat(good.getDepositprice()));
			item.put("totalfund", "商品总价："+NumberFormatUtils.MoneyFormat(good.getPrice()));
			data.add(item);
		}
		return data;
	}
	
	public void setRefreshDataList(AdapterCallBack mAdapterCallBack){
		this.mAdapterCallBack = mAdapterCallBack;
	}
	
	/**
	 * Host-side actions the adapter cannot perform itself: dialing, adding an order's goods to the
	 * cart and reloading the order list.
	 */
	public interface AdapterCallBack{
		void callTel(String tel);
		void AddGoodToCart(PlatformOrder order);
		void updateData();
	}
	
	class ViewHolder{
		TextView tv_ordersn;
		TextView tv_state;
		TextView tv_totalfund;
		TextView tv_prefund;
		TextView tv_lastfund;
		TextView tv_sendfund;
		TextView btn_deal01;
		TextView btn_deal02;
		TextView btn_deal03;
		TextView btn_deal04;
		CommonListView listView;
	}
}
