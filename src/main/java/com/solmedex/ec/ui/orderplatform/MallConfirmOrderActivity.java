/*
 * Runs the order confirmation screen. It loads settlement data for the given cart ids, or through
 * a separate settlement request when there are none, then shows the receiving address and totals
 * and lets each order row pick a delivery way, coupon, time and pickup site through one shared
 * choice dialog. Per-row state lives in adapter maps keyed by row index; this activity edits those
 * maps and hands them back through the adapter setters. loadData resets the sums and clears the
 * adapter before each request, so it is rerun after an address is added or chosen. Submitting
 * checks pickup rows, posts the order entries with the current address id, then opens the payment
 * or success screen.
 */
package com.solmedex.ec.ui.orderplatform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.adapter.ConfirmOrderAdapter;
import com.solmedex.ec.base.BaseFragmentActivity;
import com.solmedex.ec.bean.BaseItem;
import com.solmedex.ec.bean.LogisticsList;
import com.solmedex.ec.bean.OrderListItem;
import com.solmedex.ec.bean.OrderOpListItem;
import com.solmedex.ec.bean.SettleInfoItem;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.CartOfSettleReq;
import com.solmedex.ec.http.req.orderplatform.OrderSubmitReq;
import com.solmedex.ec.http.req.orderplatform.SortOrGoodDetailOfSettleReq;
import com.solmedex.ec.http.req.orderplatform.SwitchLogisticsReq;
import com.solmedex.ec.http.resp.orderplatform.AddrListItem;
import com.solmedex.ec.http.resp.orderplatform.CartOfSettleResp;
import com.solmedex.ec.http.resp.orderplatform.OrderDataItem;
import com.solmedex.ec.http.resp.orderplatform.OrderSubmitResp;
import com.solmedex.ec.http.resp.orderplatform.SwitchLogisticsResp;
import com.solmedex.ec.ui.pay.PayTypeMallActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialogfragment.ChoiceDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MallConfirmOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener , ConfirmOrderAdapter.OnComponentEventListener,
		ChoiceDialogFragment.ChoiceDialogListener{

	private TitleBarView mTitle;
	private TextView mReceiverTv, mPhoneTv ,mAddrTv ,mTotalFund, mDepositTotalFund ,mRemainTotalFund;
	/**
	 * Cart ids read from the launching intent; null selects querySettleData instead of
	 * querySettleInfoById in loadData.
	 */
	private int[] mCartIds;
	private Button mConfirmBtn;
	private View mAddrContainer;
	private ConfirmOrderAdapter mAdapter;
	private CommonListView mListView;
	private List<OrderListItem> mOrderList;
	private SettleInfoItem mSettleInfoItem;
	/**
	 * Running sums built by showTotalData from the server's per-order figures; loadData zeroes
	 * them before each reload because showTotalData only adds to them. mSumDepositFund is the
	 * amount later handed to the payment screen.
	 */
	private double mSumFund = 0.0, mSumRemainFund = 0.0, mSumDepositFund = 0;
	/**
	 * Address returned by the settlement response; addrListItemex holds the one picked on the
	 * address selection screen.
	 */
	private AddrListItem addrListItem;
	private AddrListItem addrListItemex;
	private List<LogisticsList> logisticsLists;
	/**
	 * Address id sent with the order and with logistics entries. It is taken from the server
	 * address unless a selection has been made, in which case onActivityResult sets it.
	 */
	private int mAddId;
	private static final int Select_Addr_Requst_Code = 1;
	/**
	 * True once an address came back from the selection screen, which makes setAddrData keep
	 * mAddId and choose between the two address items.
	 */
	private boolean isSAddr = false;
    /**
     * With a null array the screen falls back to the settlement request that takes no cart ids.
     * SINGLE_TOP reuses an instance already on top of the stack.
     */
    public static void startActivity(Context context , int[] mCartIds){
    	Intent intent = new Intent(context , MallConfirmOrderActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	intent.putExtra("cartIds", mCartIds);
    	context.startActivity(intent);
    }
	
	/**
	 * Showing the address before the caller passes mAddId to the adapter matters, because showAdrr
	 * is what sets mAddId from the server address.
	 */
	public void setmSettleInfoItem(SettleInfoItem mSettleInfoItem) {
		this.mSettleInfoItem = mSettleInfoItem;
	    if (mSettleInfoItem != null) {
	      showTotalData(mSettleInfoItem);
	      showAdrr(mSettleInfoItem);
	    } 
	}
	/**
	 * Adds each order's remaining, real total and deposit amounts to the fields, e.g. two orders
	 * with real totals 30 and 20 give 50. mSumRemainFund is accumulated but not displayed here.
	 */
	private void showTotalData (SettleInfoItem settleInfoItem) {
		List<CartOfSettleResp.SettleInfo> listItems = settleInfoItem.getOrderCalInfoList();
		for (CartOfSettleResp.SettleInfo settleInfo : listItems) {
			mSumRemainFund += settleInfo.getTotalRemainFund();
			mSumFund += settleInfo.getRealTotalFund();
			mSumDepositFund += settleInfo.getTotalDepositFund();
		}
		mTotalFund.setText("总价：" + NumberFormatUtils.MoneyFormat(mSumFund));
		mDepositTotalFund.setText("定金：" + NumberFormatUtils.MoneyFormat(mSumDepositFund));	
	}
	/**
	 * Recomputes the displayed totals from the adapter's per-row base items, so changes to fees or
	 * coupons made in the dialogs show up, unlike the server sums from showTotalData.
	 */
	private void updateSumData () {
		mTotalFund.setText("总价：" + NumberFormatUtils.MoneyFormat(getTotalFund()));
		mDepositTotalFund.setText("定金：" + NumberFormatUtils.MoneyFormat(getDepositTotalFund()));	
		
	}
	/**
	 * Sums the deposit price of rows 0 to getCount()-1 that have an entry in the base map; rows
	 * without one add nothing, and an empty adapter gives 0.
	 */
	private double getDepositTotalFund () {
		double DepositTotalfund = 0;
		Map<Integer, BaseItem> baseMap = mAdapter.getBaseInfoMap();
		LogUtils.I("NSB02", "baseMap.size() = " + baseMap.size());
        for (int i = 0; i < mAdapter.getCount() ; i++) {
        	if (baseMap.containsKey(i)) {
        		DepositTotalfund += baseMap.get(i).getmTotalDepositPrice();
        	}
        }
		return DepositTotalfund;	
	}
	/**
	 * Same walk as getDepositTotalFund but over each row's real total price, e.g. rows priced 100
	 * and 50 give 150.
	 */
	private double getTotalFund () {
		double totalfund = 0;
		Map<Integer, BaseItem> baseMap = mAdapter.getBaseInfoMap();
		LogUtils.I("NSB02", "baseMap.size() = " + baseMap.size());
        for (int i = 0; i < mAdapter.getCount() ; i++) {
        	if (baseMap.containsKey(i)) {
        		totalfund += baseMap.get(i).getmRealTotalPrice();
        	}
        }
		return totalfund;	
	}
    private void showAdrr(SettleInfoItem mSettleInfoItem) {
         addrListItem = mSettleInfoItem.getAddrInfo();
        setAddrData();
    }
    /**
     * With no address the fields are blanked and the user is prompted to add one. Otherwise the
     * server address is shown and its id kept, unless a selection was made.
     */
    private void setAddrData(){
        if (this.addrListItem == null) {
        	mReceiverTv.setText(null);
    		mPhoneTv.setText(null);
    		mAddrTv.setText(null);
        	showDialog2SetAddr();
        	return;
        }
        if(!isSAddr){
        	LogUtils.I("NSB02", "false");
        	mAddId = addrListItem.getId();
        	mReceiverTv.setText(addrListItem.getReceivername());
    		mPhoneTv.setText(addrListItem.getReceiverphone());
    		mAddrTv.setText(addrListItem.getAddr());
    		return;
        }else{
    		LogUtils.I("NSB02", "true");
    		// After a selection, a non-empty default flag of "1" shows the server address and any
    		// other value shows the selected one. An empty flag leaves the fields unchanged.
    		if (!TextUtils.isEmpty(addrListItemex.getIsdefaddr())) {
				if ("1".equals(addrListItemex.getIsdefaddr())) {
					mReceiverTv.setText(addrListItem.getReceivername());
		    		mPhoneTv.setText(addrListItem.getReceiverphone());
		    		mAddrTv.setText(addrListItem.getAddr());
				}else {
					mReceiverTv.setText(addrListItemex.getReceivername());
		    		mPhoneTv.setText(addrListItemex.getReceiverphone());
		    		mAddrTv.setText(addrListItemex.getAddr());
				}
			}
    		return;
        }
    	
    }
	/**
	 * Modal prompt that cannot be dismissed by back or outside touch. Cancel closes the whole
	 * screen, and confirm opens the add-address screen with request code 268, which
	 * onActivityResult answers with a reload whatever the result.
	 */
	private void showDialog2SetAddr() {
		final AlertDialog builderT = new AlertDialog.Builder(getContext()).create();
		builderT.setCancelable(false);
		builderT.show();
		final Window windowT = builderT.getWindow();
		windowT.setContentView(R.layout.order_dialog_style);
		TextView text_content = (TextView) windowT.findViewById(R.id.dialog_content);
		Button btn_overt = (Button) windowT.findViewById(R.id.dialog_over);
		Button btn_yest = (Button) windowT.findViewById(R.id.dialog_yes);
		text_content.setText("还没有绑定送货地址，立刻绑定？");
		btn_overt.setText("取消");
		btn_overt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builderT.dismiss();
				finish();
			}
		});
		btn_yest.setText("确定");
		btn_yest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builderT.dismiss();
				startActivityForResult(new Intent(getContext() , MallAddAddrActivity.class), 268);
			}
		});	
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_mall_confirm_order;
	}

	@Override
	protected void findView() {
		mTitle = $(R.id.title_mall);
		mReceiverTv = $(R.id.order_addr_receive);
		mPhoneTv = $(R.id.order_addr_phone);
		mAddrTv = $(R.id.order_addr_content);
		mTotalFund = $(R.id.total_price);	
		mDepositTotalFund = $(R.id.total_deposit_fund);
		mRemainTotalFund = $(R.id.confirm_remian_refund);
		mAddrContainer=$(R.id.confirm_addr_ll);
		mListView = $(R.id.confirm_order_container_listview);
		mConfirmBtn = $(R.id.btn_confirm_order);
		mAdapter = new ConfirmOrderAdapter(getContext());
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void regListener() {
		mTitle.setLeftClick(this);
		mAddrContainer.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		mAdapter.setmListener(this);
	}

	@Override
	protected void loadData() {
		mTitle.setTitle("确认订单");
	    mTitle.setBackground(getResources().getColor(R.color.color_head_top_title));
	    mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
	    mTitle.setTitleTextSize(18);
	    // Read again on every call, so reloads after an address change reuse the same cart ids.
	    this.mCartIds =getIntent().getIntArrayExtra("cartIds");
	    getLoadingDialog().show();
	    mSumFund = 0.0;
	    mSumRemainFund = 0.0;
	    mSumDepositFund = 0;
	    // Clears the adapter so rows from a previous load do not mix with the new response.
	    mAdapter.setmOrderList(null,null);
	    if (mCartIds ==null){
	    	querySettleData();
	    }else {
	    	querySettleInfoById();
	    }		
	}
	@Override
	protected void onResume() {
	  	super.onResume();
	  	LogUtils.I("NSB02", "onResume  =============  ");
	}
	@Override
	public void requestServer() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirm_addr_ll:
			startActivityForResult(new Intent(MallConfirmOrderActivity.this , SelectAddrActivity.class), Select_Addr_Requst_Code);
			break;
		case R.id.btn_confirm_order:
			submitOrder();
			break;
		case R.id.title_left_imageview:
			finish();
			break;
		}
	}
	/**
	 * Aborts without a message if any row lacks a base item. Rows whose delivery way id is "2"
	 * (self pickup, set in choiceItemClick) must have a pickup site id, otherwise a toast is shown
	 * and nothing is sent.
	 */
	private void submitOrder () {
		boolean isNull = initOrderListData();
		if (isNull)return;
		for (int i = 0; i < mOrderList.size(); i++) {
			
			Map<Integer, BaseItem> map = mAdapter.getBaseInfoMap();
			if (map == null){ return;}
			BaseItem baseI = map.get(i);
			if (baseI == null){ return;}
			
		    String sendId =baseI.getSendWayId();
		    LogUtils.I("NSB02", "sendId = " + sendId);
		    if ("2".equals(sendId)) {
		    	Integer ztId = baseI.getmZTsiteId();
		    	if (ztId == null) {
		    		ToastUtils.show(getContext(), "没有选择自提地点哦！");
		    		return;
				}		    	
			}
		}
		  // Pay channel is fixed to "1"; the address is mAddId as left by setAddrData or the
		  // address selection.
		  OrderSubmitReq req = new OrderSubmitReq();
		  req.setPayChannel("1");
		  req.setOrderList(mOrderList);
		  req.setSendAddrId(mAddId);
		  HttpUtil.postByUser(req, new HttpBaseCallback<OrderSubmitResp>() {

			@Override
			public void onFinished() {
			}

			// Needs the first operation's first detail line and all four strings; if any is
			// missing the callback returns and the screen stays open. An isPay of "1" opens
			// payment with the first item's number and name, the batch number and the deposit sum
			// from loading. Any other value goes to the success screen.
			@Override
			public void onSuccess(OrderSubmitResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					OrderDataItem orderDataItem = result.getData();
					if (orderDataItem == null) return;
					List<OrderOpListItem> OrderOpList = orderDataItem.getOrderOpList();
					if (OrderOpList ==null || OrderOpList.isEmpty() || OrderOpList.get(0) == null) return;
					List<OrderDataItem.DetailListItem> detailList = OrderOpList.get(0).getDetailList();
					if (detailList ==null || detailList.isEmpty() || detailList.get(0) == null) return;
					String goodNo = detailList.get(0).getGoodsno();
					String goodName = detailList.get(0).getGoodsname();
					String orderSn = orderDataItem.getOrderBatchNo();
					String isPay = orderDataItem.getIspay();
					if (goodNo == null ||goodName ==null || orderSn ==null || isPay ==null) {
						return;
					}
					if ("1".equals(isPay)) {
						PayTypeMallActivity.startActivity(getContext() , goodNo 
								, goodName , orderSn , true , mSumDepositFund);						
					}else {
						SuccessActivity.StartActivityPaySuccess(getContext());
					}
					finish();
				}
			}
		});
	}
	/**
	 * Copies the adapter's order entries for rows 0 to getCount()-1 in row order into mOrderList.
	 * The return value is true only when the adapter has no order map, which tells submitOrder to
	 * stop.
	 */
	private boolean initOrderListData () {
		mOrderList = new ArrayList<OrderListItem>();
		Map<Integer, OrderListItem> orderMap = mAdapter.getOrderMap();
		if (orderMap == null) return true;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			LogUtils.I("NSB02", "map.get(i).getSendWay() = " + orderMap.get(i).getSendWay());
			mOrderList.add(orderMap.get(i));	
		}
		return false;
	}
    /**
     * Both settlement queries handle the response the same way: address and totals first, then the
     * adapter rows, which receive the address id just set. An error result shows the server
     * message and closes the screen.
     */
    private void querySettleData() {
    	SortOrGoodDetailOfSettleReq settleReq = new SortOrGoodDetailOfSettleReq();
        HttpUtil.postByUser(settleReq , new HttpBaseCallback<CartOfSettleResp>(){

			@Override
			public void onFinished() {
				// Runs on completion, so the loading dialog opened in loadData is closed whether
				// or not the request worked.
				getLoadingDialog().dismiss();			
			}

			@Override
			public void onSuccess(CartOfSettleResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)){
					SettleInfoItem settleInfoItem = result.getData();
					if (settleInfoItem !=null) {
						setmSettleInfoItem(settleInfoItem);
						if (settleInfoItem.getOrderCalInfoList() !=null && !settleInfoItem.getOrderCalInfoList().isEmpty()){
	      					mAdapter.setmOrderList(settleInfoItem.getOrderCalInfoList(),mAddId);
						}

					}
				}else {
					ToastUtils.show(getContext(), result.getRetMsg());
					finish();
				}
			}});
    }
    private void querySettleInfoById() {
    	CartOfSettleReq settleReq =new CartOfSettleReq();
    	settleReq.setCarids(mCartIds);
    	HttpUtil.postByUser(settleReq,
    	        new HttpBaseCallback<CartOfSettleResp>() {

    	          @Override
    	          public void onSuccess(CartOfSettleResp result) {
    	            if (HttpErrorUtil.processHttpError(getContext(), result)) {
    	            	SettleInfoItem settleInfoItem = result.getData();
 	            	   if (settleInfoItem !=null) {
							setmSettleInfoItem(settleInfoItem);
	      					if (settleInfoItem.getOrderCalInfoList() !=null && !settleInfoItem.getOrderCalInfoList().isEmpty()){
	      						mAdapter.setmOrderList(settleInfoItem.getOrderCalInfoList(),mAddId);
	      					}
	      				}
    	            }else {
					ToastUtils.show(getContext(), result.getRetMsg());
					finish();
				}
    	          }

    	          @Override
    	          public void onFinished() {
    	            getLoadingDialog().dismiss();
    	          }
    	        });	
    	
   }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Returning from the add-address screen started with request code 268 always reloads the
    	// order; other results are handled only when they are RESULT_OK.
    	if (requestCode == 268) {
    		loadData();
    		return;
    	}
    	if (resultCode == RESULT_OK){
    		switch (requestCode) {
    		case Select_Addr_Requst_Code:
    			// mAddId is set from the selection before reloading, and because isSAddr is now
    			// true setAddrData will not overwrite it with the server address id.
    			if (data == null || data.getExtras() == null) return;
    			addrListItemex	= (AddrListItem) data.getExtras().getSerializable("addr");
    			isSAddr = data.getExtras().getBoolean("isSelectAddr");
    			mAddId = addrListItemex.getId();
    			LogUtils.I("NSB02", "mAddId = " + mAddId);
    			loadData();
    			break;
    		}    		
    	}
    }
	@Override
	public void sendWay(int position, String [] deliveryWays) {
		if (deliveryWays !=null) {
			showDialogFragment("配送",deliveryWays , position);
		}
	}
	@Override
	public void useCoupon(int position, String [] mCouponList) {
		if (mCouponList != null) {
			showDialogFragment("优惠劵", mCouponList , position);
		}	
	}
	@Override
	public void sendTime(int position, String [] sendTimes){
		if (sendTimes !=null) {
			showDialogFragment("时间", sendTimes , position);
		}	
	}
	/**
	 * Shows the dialog under the tag "dialogFragment"; the row index travels with it and comes
	 * back to choiceItemClick.
	 */
	private void showDialogFragment (String title ,String [] strARY ,int position) {
		if (title == null || strARY == null) return;
		FragmentTransaction mFragTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"dialogFragment");
		if (fragment != null) {
			mFragTransaction.remove(fragment);
		}
		DialogFragment dialogFragment = ChoiceDialogFragment.newInstance(title ,strARY , position);
		dialogFragment.show(getSupportFragmentManager(), "dialogFragment");	
	}
	@Override
	public void choiceItemClick(int position, String title, int subposition) {
		if (mAdapter == null) return;
		BaseItem baseItem ;
		Map<Integer, BaseItem> baseMap = mAdapter.getBaseInfoMap();
		if (baseMap == null) return;
		baseItem = baseMap.get(subposition);
		if (baseItem == null) return;
		switch (title) {
		case "配送":
			String mSendWayId;		
	        	String[] mSendWay = baseItem.getDeliveryWayType();	
	        	// Each delivery label maps to an id: "1", "3" and "4" go through
	        	// ChangeAdapterMapData, which asks the server for a new fee; "2" is handled
	        	// locally; the no-delivery label changes nothing.
	        	switch (mSendWay[position]) {
				case "农商宝配送"://1
					mSendWayId = "1";	
					ChangeAdapterMapData(subposition ,mSendWayId );
					break;
				case "快递":
					mSendWayId = "3";
					ChangeAdapterMapData(subposition, mSendWayId);
					break;
				case "大宗物流":
					mSendWayId = "4";
					ChangeAdapterMapData(subposition, mSendWayId);
					break;
				case "不要配送":
					
					break;
				case "门面自提":
					// Self pickup sets the row's logistics fee to 0 without a server call, updates
					// the row's logistics entry if present, refreshes totals and then asks for a
					// pickup site when the row offers any.
					mSendWayId = "2";
					baseItem.setSendWayId(mSendWayId);
					baseItem.setmLogisticsFee(0.0);
					mAdapter.setBaseInfoMap(baseMap);				
					Map<Integer, LogisticsList> logisticsMap = mAdapter.getLogisticMap();
					if (logisticsMap != null && logisticsMap.size() > subposition &&
							logisticsMap.get(subposition) != null) {
						logisticsMap.get(subposition).setSendWay(mSendWayId);
						logisticsMap.get(subposition).setSendAddrId(mAddId);
						mAdapter.setLogisticMap(logisticsMap);
					}
					updateSumData();
					if (baseItem.getmZTSiteArray() != null) {
						showDialogFragment("自提标识", baseItem.getmZTSiteArray(), subposition);
					}
					break;

				default:
					break;
				}
			break;
		case "优惠劵":
			if (baseItem.getmCouponArray() != null) {
				baseItem.setCouponName(baseItem.getmCouponArray()[position]);
				baseItem.setCouponNo(baseItem.getmCouponNo()[position]);
				double couponAmount = 0;
				// Index 0 clears the coupon fee to 0 and restores the row's deposit price, e.g. a
				// row with deposit 20 and a coupon of 5 goes back to a 0 fee.
				if (position == 0) {
					BaseItem item = baseMap.get(subposition);
					item.setmCouponfee(couponAmount);
					item.setmTotalDepositPrice(mAdapter.getItem(subposition).getTotalDepositFund());
					updateSumData();
					mAdapter.setBaseInfoMap(baseMap);
					return;
				}
				if (mAdapter.getItem(subposition) != null && mAdapter.getItem(subposition).getCouponList() != null &&
						!mAdapter.getItem(subposition).getCouponList().isEmpty()) {
					// Finds the coupon whose name matches the chosen label and uses its amount as
					// the row's coupon fee. If no name matches, the name and number are still
					// stored but the fee is unchanged.
					for (int i = 0; i < mAdapter.getItem(subposition).getCouponList().size(); i++) {  						
						if (baseItem.getmCouponArray()[position].equals(mAdapter.getItem(subposition).
								getCouponList().get(i).getName())){
							couponAmount = mAdapter.getItem(subposition).
								getCouponList().get(i).getSubMoney();
							BaseItem item = baseMap.get(subposition);
							item.setmTotalDepositPrice(mAdapter.getItem(subposition).getTotalDepositFund());
							item.setmCouponfee(couponAmount);
							updateSumData();
							break;						
						}
					}	    				
				}
				mAdapter.setBaseInfoMap(baseMap);
			}
			break;
		case "时间":
			if (baseItem.getmTimeArray() != null) {
				baseItem.setSendTimeName(baseItem.getmTimeArray()[position]);
				mAdapter.setBaseInfoMap(baseMap);
			}
			break;
		case "自提标识":
			if (baseItem.getmZTIds() != null) {
				// Stores the site id at the same index as the chosen label; submitOrder checks
				// this id for pickup rows.
				baseItem.setmZTsiteId(baseItem.getmZTIds()[position]);
				mAdapter.setBaseInfoMap(baseMap);
			}
			break;
		case "支付":
			
			break;
		case "活动":
			
			break;
		}
	}
	/**
	 * Returns early when the row already has this delivery way, so picking the current option
	 * sends no logistics request. Otherwise the base item and the row's logistics entry are
	 * updated before the fee request.
	 */
	private void ChangeAdapterMapData (int subposition ,String sendway) {
		Map<Integer, BaseItem> baseMap = mAdapter.getBaseInfoMap();
		if (baseMap == null || !baseMap.containsKey(subposition))return;			
		BaseItem baseItem = baseMap.get(subposition);
		if (baseItem == null ||sendway == null || sendway.equals(baseItem.getSendWayId())) return;		
		baseItem.setSendWayId(sendway);
		mAdapter.setBaseInfoMap(baseMap);
		
		Map<Integer, LogisticsList> logisticsMap = mAdapter.getLogisticMap();
		if (logisticsMap != null && logisticsMap.size() > subposition &&
				logisticsMap.get(subposition) != null) {
			logisticsMap.get(subposition).setSendWay(sendway);
			logisticsMap.get(subposition).setSendAddrId(mAddId);
			mAdapter.setLogisticMap(logisticsMap);
		}
		SwitchLogistics(subposition ,baseItem );
	}
	/**
	 * Sends the logistics entries of every row that has one, in row order, and reads the reply
	 * list at the same row index. A state of "0" shows an unsupported-city toast and sets the fee
	 * to 0.
	 */
	private void SwitchLogistics(final int subposition ,final BaseItem baseItem) {
		Map<Integer, LogisticsList> logisticsMap = mAdapter.getLogisticMap();
		LogUtils.I("NSB02", " SwitchLogistics  ---  sendWayId = " + logisticsMap.get(subposition).getSendWay());
		if (logisticsMap == null || logisticsMap.isEmpty()) return;
		logisticsLists = new ArrayList<LogisticsList>();
    	for (int i = 0; i < mAdapter.getCount(); i++) {
    		if (logisticsMap.get(i) != null)
    	     logisticsLists.add(logisticsMap.get(i));
    	}	    	
        SwitchLogisticsReq req = new SwitchLogisticsReq();
        req.setLogisticsList(logisticsLists);
        HttpUtil.postByUser(req, new HttpBaseCallback<SwitchLogisticsResp>() {

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(SwitchLogisticsResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					List<SwitchLogisticsResp.LogisticsFeeItem> LFIL = result.getLogisticsfund();
					if (LFIL == null || LFIL.isEmpty() || LFIL.size() <= subposition || LFIL.get(subposition) == null) return;
					Map<Integer, BaseItem> baseMap = mAdapter.getBaseInfoMap();
					BaseItem item = baseMap.get(subposition);
					double goodFee = LFIL.get(subposition).getLogisticsfee();
					if (LFIL.get(subposition).getState() != null && LFIL.get(subposition).getState().equals("0")) {
						ToastUtils.show(getContext(), "暂不支持此城市配送！");
						goodFee = 0.0;
					}
					item.setmLogisticsFee(goodFee);
					mAdapter.setBaseInfoMap(baseMap);
					LogUtils.I("NSB02", "SwitchLogistics subposition = " + subposition);
					LogUtils.I("NSB02", "SwitchLogistics goodFee = " + goodFee);
					LogUtils.I("NSB02", "SwitchLogistics  mTotalPrice = " + baseItem.getmTotalPrice());
					// The list is redrawn and the totals recomputed so the new fee appears both in
					// the row and in the summary.
					mAdapter.notifyDataSetChanged();
					updateSumData();
				}				
			}});			
	}
}
