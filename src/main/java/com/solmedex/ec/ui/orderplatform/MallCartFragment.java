/*
 * Shows the user's shopping cart, keeps the bottom bar's total, deposit and item-count labels in
 * step with which shops and goods are ticked, and starts checkout. Each onResume posts a cart
 * query; the reply fills the CartOneAdapter and this fragment's mCartLists, then toggles between
 * the list and the empty-cart background. Adapter callbacks drive quantity changes, which post an
 * increase or decrease request and re-query with a non-empty index, so totals are then summed per
 * ticked item instead of over the whole cart. Resume and every successful quantity change
 * broadcast "com.lixin.cast" to the host.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CartOneAdapter;
import com.solmedex.ec.adapter.CartTwoAdapter;
import com.solmedex.ec.base.BaseFragment;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.OrderNumberDecreaseReq;
import com.solmedex.ec.http.req.orderplatform.OrderNumberIncreaseReq;
import com.solmedex.ec.http.req.orderplatform.QueryMyCartReq;
import com.solmedex.ec.http.resp.orderplatform.OrderNumberIncreaseResp;
import com.solmedex.ec.http.resp.orderplatform.QueryMyCartResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商城页面购物车
 */
public class MallCartFragment extends BaseFragment implements 
		QuantityChangeListener,CartOneAdapter.OnCheckedShopItemListener,View.OnClickListener,CartTwoAdapter.CheckItemListener {
	private PullToRefreshListView mOneListView;
	private CartOneAdapter mAdapter;
	private View mBackLayout;
	private CheckBox mCheckAll;
	private TextView mTotalTV;
	private TextView mDepositTV;
	private Button mSubmit;
	private Button mBackHome;
	/**
	 * Last cart contents from the server, or null when the cart is empty; every total calculation
	 * walks this list.
	 */
	private List<QueryMyCartResp.CartGoodItem> mCartLists;
	
	/**
	 * Stores the list before updating, because updateFundData tests the field rather than its
	 * argument. An empty index sums every item; any other index sums only ticked items.
	 */
	public void setmCartLists(List<QueryMyCartResp.CartGoodItem> lists,String index) {
		mCartLists=lists;
		updateFundData(lists,index);
	}
	
	@Override
	protected int loadLayout() {
		return R.layout.fragment_mall_cart;
	}

	@Override
	protected void findView(View view) {
		mOneListView=$(R.id.mall_cart_scrollView);
		mBackLayout=$(R.id.background_layout);
		mCheckAll=$(R.id.mall_cart_chekbox_all);
		mTotalTV=$(R.id.mall_total_amount);
		mDepositTV=$(R.id.mall_deposit_textview);
		mSubmit=$(R.id.mall_settle_account);
		mBackHome=$(R.id.back_capture);
		mAdapter=new CartOneAdapter(getmContext());
		mOneListView.setAdapter(mAdapter);
	}

	@Override
	protected void regListener() {
		mAdapter.setmListener(this);
		mAdapter.setMshopListener(this);
		mCheckAll.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mAdapter.setCheckItemListener(this);
		mBackLayout.setOnClickListener(this);
		mBackHome.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
	
	}

	@Override
	public void onResume() {
		super.onResume();
		queryCartData("");
		sendCastToActivity();
	}
	
	/**
	 * The index is passed through to setmCartLists, so "" from onResume totals the whole cart,
	 * while "增减" after a quantity change totals only the ticked goods.
	 */
	private void queryCartData(final String index){
		getLoadingDialog().show();
		QueryMyCartReq req=new QueryMyCartReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<QueryMyCartResp>() {
			@Override
			public void onSuccess(QueryMyCartResp result) {
				// The cart is changed only when processHttpError accepts the response; otherwise
				// the previous list and labels stay as they are.
				if(HttpErrorUtil.processHttpError(getmContext(), result)){
					if(result.getData() == null || result.getData().isEmpty()){
						mCheckAll.setChecked(false);
						mAdapter.setmCartLists(null);
						setmCartLists(null, index);
						mBackLayout.setVisibility(View.VISIBLE);
						mOneListView.setVisibility(View.GONE);
					}else{
						// This runs before the new list is stored, so any totals it writes are
						// then replaced by those from setmCartLists on the next lines.
						allSelState();
						mAdapter.setmCartLists(result.getData());
						setmCartLists(result.getData(), index);
						mBackLayout.setVisibility(View.GONE);
						mOneListView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFinished() {
				getLoadingDialog().dismiss();
			}
		});
	}
	
	//初始化全选按钮的状态
	public void allSelState(){
		// Syncs the select-all box with the adapter's per-shop map: if every shop is ticked, the
		// box is checked and the whole cart is totalled; otherwise only ticked shops are summed. A
		// null map leaves the box and labels unchanged.
		Map<Integer, Boolean> state=mAdapter.getmOState();
		if(state!=null){
			if(mAdapter.isMapALLTrueorFlase(state, true)){
				mCheckAll.setChecked(true);
				updateFundData(mCartLists, "");
				return;
			}else{
				mCheckAll.setChecked(false);
				notAllSel();
				return;
			}
		}
	}
	
	//当全选按钮不勾选时的状态--申明Map集合
	private void notAllSel(){
		// Sums whole shops: every good of a ticked shop counts, whatever that good's own tick
		// state. Example: one ticked shop with two goods at 10.5 and 4 (deposits 3 and 1), each
		// quantity 2, gives total 29, deposit 8 and "结算(4)".
		double mTotalAmount=0,mDepositAmount=0;
		int mTotalNums=0;
		Map<Integer, Boolean> allShopState=mAdapter.getmOState();
		for(int i=0;i<mCartLists.size();i++){
			int shopid=mCartLists.get(i).getOpshopid();
			// The shop id must be a key of the adapter's state map, because the Boolean it returns
			// is unboxed here.
			if(allShopState.get(shopid)){
				List<QueryMyCartResp.GoodDetailItem> goodList=mCartLists.get(i).getGoodslist();
				for(QueryMyCartResp.GoodDetailItem goodDetailItem:goodList){
					double price=goodDetailItem.getPrice().doubleValue();
					double deposit=goodDetailItem.getDepositprice().doubleValue();
					int num=goodDetailItem.getCargoodsnum();
					mTotalAmount+=num*price;
					mDepositAmount+=num*deposit;
					mTotalNums+=num;
				}
			}
		}
		mTotalTV.setText("合计￥"+NumberFormatUtils.NumberFormat(mTotalAmount));
		mDepositTV.setText("订金￥"+NumberFormatUtils.NumberFormat(mDepositAmount));
		mSubmit.setText("结算("+mTotalNums+")");
	}
	
	//更新总额，订金
	private void updateFundData(List<QueryMyCartResp.CartGoodItem> cartLists,String index){
		// A null cart resets the labels to zero and drops the count from the button text.
		if(mCartLists==null){
			mTotalTV.setText("合计￥0.0");
			mDepositTV.setText("订金￥0.0");
			mSubmit.setText("结算");
		}else{
			// Null and "" both mean a full refresh of every item; any other value keeps the user's
			// per-item selection.
			if(index==null || "".equals(index)){
				commonUpdateTotalData(cartLists);
			}else{
				clickItemUpdteData();
			}
		}
	}
	
	//更新总额
	private void commonUpdateTotalData(List<QueryMyCartResp.CartGoodItem> items){
		// Totals every good in the list, ticked or not. For example, quantity 3 at price 5 with
		// deposit 1 adds 15 to the total, 3 to the deposit and 3 to the count.
		double totalPrice = 0;
		double totalDepositPrice = 0;
		int countNums = 0;
		for (int i = 0; i < items.size(); i ++) {
			QueryMyCartResp.CartGoodItem cartItem = items.get(i);
			// A null shop entry or a null goods list stops the method before the labels are set,
			// so they keep their earlier values.
			if (cartItem == null) {
				return;
			}
			
			List<QueryMyCartResp.GoodDetailItem> goodList = cartItem.getGoodslist();
			if(goodList == null){
				return;
			}
			for(int j=0;j<goodList.size();j++){
				int currentNum=goodList.get(j).getCargoodsnum();
				totalPrice+=goodList.get(j).getPrice().doubleValue()*currentNum;
				totalDepositPrice+=goodList.get(j).getDepositprice().doubleValue()*currentNum;
				countNums+=goodList.get(j).getCargoodsnum();
			}
		}
		mTotalTV.setText("合计￥"+
				NumberFormatUtils.NumberFormat(totalPrice));
		mDepositTV.setText("订金￥"+
				NumberFormatUtils.NumberFormat(totalDepositPrice));
		mSubmit.setText("结算("+countNums+")");
	}

	@Override
	public void requestServer() {
		
	}
	
	//增加购物车中的商品
	@Override
	public void incrementCount(Integer saleId, int position) {
		// Without a sale id, no request is sent and no loading dialog is shown.
		if(saleId != null){
			getLoadingDialog().show();
			OrderNumberIncreaseReq increaseReq = new OrderNumberIncreaseReq();
			increaseReq.setSaleids(saleId);
			HttpUtil.postByUser(increaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {

				@Override
				public void onSuccess(OrderNumberIncreaseResp result) {
					if(HttpErrorUtil.processHttpError(getmContext(), result)){
						// Re-reads the cart so the server's new quantity is shown, and the
						// non-empty index keeps the totals limited to ticked goods.
						queryCartData("增减");
						sendCastToActivity();
					}
				}

				@Override
				public void onFinished() {
					getLoadingDialog().dismiss();
				}
			});
		}
	}
	
	//减少购物车中的商品
	@Override
	public void decrementCount(Integer saleId, int position) {
		if(saleId != null){
			getLoadingDialog().show();
			OrderNumberDecreaseReq decreaseReq = new OrderNumberDecreaseReq();
			decreaseReq.setSaleid(saleId);
			HttpUtil.postByUser(decreaseReq, new HttpBaseCallback<OrderNumberIncreaseResp>() {
				@Override
				public void onSuccess(OrderNumberIncreaseResp result) {
					if(HttpErrorUtil.processHttpError(getmContext(), result)){
						queryCartData("增减");
						sendCastToActivity();
					}
				}
				@Override
				public void onFinished() {
					getLoadingDialog().dismiss();
				}
			});
		}
	}
	
	//发送广播通知activity
	private void sendCastToActivity(){
		// The extra "index" = "changeIntent" goes out with this action; whatever receives it is
		// registered elsewhere.
		Intent changeIntent=new Intent("com.lixin.cast");
		changeIntent.putExtra("index", "changeIntent");
		getmContext().sendBroadcast(changeIntent);
	}
	
	//监听选择
	@Override
	public void updateCheckBtnState() {
		allSelState();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_capture:
			getmContext().sendBroadcast(new Intent("com.solmedex.ec.gotomain"));
			break;
		case R.id.mall_cart_chekbox_all:
			// isChecked already holds the state after the click, so a checked box means the user
			// has just selected everything. The adapter's states are reset first, then the list is
			// redrawn once after either branch.
			if(mCheckAll.isChecked()){
				mAdapter.initStateTrue(true);
				updateFundData(mCartLists, "");
			}else{
				mAdapter.initStateTrue(false);
				updateNoFund();
			}
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.mall_settle_account:
			settleCart();//结算
			break;
		}
		
	}
	
	private void updateNoFund(){
		mTotalTV.setText("合计￥0.0");
		mDepositTV.setText("订金￥0.0");
		mSubmit.setText("结算");
	}
	
	//结算
	private void settleCart(){
		// Ids come from the adapter's selection state, not from mCartLists; an empty or null
		// result shows a prompt instead of opening the confirm screen.
		List<Integer> idLists=mAdapter.getAllSelGoodsId();
		if(idLists==null || idLists.isEmpty()){ 
			ToastUtils.show(getmContext(), "请从购物车中选取商品！");
		}else{
			// Unboxes the ids into the int array that MallConfirmOrderActivity.startActivity
			// takes.
			int[] ids = new int[idLists.size()];
			for(int i=0;i<idLists.size();i++){
				ids[i]=idLists.get(i);
			}
			if(ids.length == 0){
				ToastUtils.show(getmContext(), "请从购物车中选取商品！");
			}else{
				MallConfirmOrderActivity.startActivity(getmContext(), ids);
			}
		}
	}
	
	

	@Override
	public void checkItem(int curshopid, Map<Integer, Boolean> state) {
		clickItemUpdteData();
	}
	
	//更新选中商品的金额
	private void clickItemUpdteData(){
		// Sums only the goods whose own tick is true in the adapter's shop-id to cart-id map, so a
		// partly ticked shop adds only its ticked goods.
		double mTotalAmount=0,mDepositAmount=0;
		int mTotalNums=0;
		Map<Integer, Map<Integer, Boolean>> allGoodState=mAdapter.getAllGoodState();
		for(int i=0;i<mCartLists.size();i++){
			int shopid=mCartLists.get(i).getOpshopid();  //店铺的id
			List<QueryMyCartResp.GoodDetailItem> goodList=mCartLists.get(i).getGoodslist();//当前店铺的商品
			// A shop with no goods ends the whole method early, so the labels keep their earlier
			// values.
			if(goodList==null || goodList.isEmpty()){
				return;
			}
			for(int j=0;j<goodList.size();j++){
				int shopcarId=goodList.get(j).getShopcarid();//当前商品的id
				// Every shop id in mCartLists needs an entry in allGoodState, because entrySet is
				// called on the result without a null check.
				Map<Integer, Boolean> goodstate=allGoodState.get(shopid); //当前店铺商品的选中状态
				Set<Map.Entry<Integer,Boolean>> entrySet=goodstate.entrySet();
				for(Map.Entry<Integer,Boolean> entry:entrySet){
						// The Integer key is unboxed and compared with the good's cart id; a match
						// with true adds quantity times price, quantity times deposit, and the
						// quantity.
						if(entry.getKey()==shopcarId){
							if(entry.getValue()==true){
								int nums=goodList.get(j).getCargoodsnum();
								double total=goodList.get(j).getPrice().doubleValue();
								double deposit=goodList.get(j).getDepositprice().doubleValue();
								mTotalAmount+=nums*total;
								mDepositAmount+=nums*deposit;
								mTotalNums+=nums;
							}
						}
				}
			}
		}
		mTotalTV.setText("合计￥"+NumberFormatUtils.NumberFormat(mTotalAmount));
		mDepositTV.setText("订金￥"+NumberFormatUtils.NumberFormat(mDepositAmount));
		mSubmit.setText("结算("+mTotalNums+")");
	}
}
