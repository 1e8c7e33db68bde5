/*
 * Shows the user's cart as stores with their goods in an expandable list, reloading it from the
 * server on every resume and on pull-to-refresh, and keeps the total, the chosen-item count and
 * the select-all box in step with the selection. The adapter owns the store list and the map from
 * store id to goods; callbacks from the adapter and from the count dialog change those GoodInfo
 * objects in place, then call updateTotalFundText and notifyDataSetChanged. Every quantity change
 * first fetches the goods' base info to check its start and max limits, then posts a cart change
 * with an amount and a direction. Paying gathers the chosen goods into an OrderInfo for
 * OrderPayActivity.
 */
package com.solmedex.ec.ui.acct;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.CartListAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.GoodInfo;
import com.solmedex.ec.bean.OrderInfo;
import com.solmedex.ec.bean.StoreInfo;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.goods.GoodsGetByIdReq;
import com.solmedex.ec.http.req.order.ShopCartChangeNumReq;
import com.solmedex.ec.http.req.order.ShopCartDelReq;
import com.solmedex.ec.http.req.order.ShopCartQueryReq;
import com.solmedex.ec.http.resp.goods.GoodsGetByIdResp;
import com.solmedex.ec.http.resp.goods.GoodsGetByIdResp.GoodsBaseInfo;
import com.solmedex.ec.http.resp.order.ShopCartChangeNumResp;
import com.solmedex.ec.http.resp.order.ShopCartDelResp;
import com.solmedex.ec.http.resp.order.ShopCartQueryResp;
import com.solmedex.ec.ui.market.TitleBarPopWindows;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.CartExpandableListView;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.view.dialogfragment.CountDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's listener for check changes, plus and minus taps and typed counts, and as
 * the listener for the count dialog's buttons.
 */
public class CartListActivity extends BaseActivity implements CartListAdapter.CheckInterface,
		CartListAdapter.ModifyCountInterface,CartListAdapter.ChangeCountInterface,
		CountDialogFragment.CountDialogListener {
	private CartExpandableListView listview;
	private TitleBarView title;
	private Button pay_btn;
	private CheckBox checkBox;
	private TextView mTotalFundText;
	private List<StoreInfo> groups = new ArrayList<StoreInfo>();
	private Map<String, List<GoodInfo>> childrens = new HashMap<String, List<GoodInfo>>();
	private CartListAdapter adapter;
	private View mMore;
	private TextView content,countView;
	/**
	 * Latest cart rows from the query, kept by getListInfo after each non-empty load.
	 */
	private List<ShopCartQueryResp.ShopCartItem> datas;
	/**
	 * Holds the delete confirmation dialog so that deleteGoods can dismiss it once the server
	 * confirms.
	 */
	private AlertDialog dialog;
	private int index = 1;
	private PullToRefreshScrollView srollview;
	/**
	 * Apart from storeCounts, which only gates the dialog, these describe the single item whose
	 * count is being typed: changeCount fills them, and the dialog's confirm path reads them, so
	 * changeCount must run before onDialogPositiveClick.
	 */
	private int goodsId,storeCounts,cartId,goodsNum,sNum,groupp,childp;
	private String buyNum , goodsState;



	/**
	 * 下拉刷新 监听器
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

			// Both pull directions end up here and reload the whole cart through RequestData.
			new RefreshTask().execute();

		}
	};
	private OnClickListener backListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private OnClickListener popListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			new TitleBarPopWindows(CartListActivity.this).setPopupWidowDropDown(v);
		}
	};
	
	private OnClickListener checkListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			doCheckAll();
		}
	};
	private OnClickListener payListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// CreateOrder always returns an order, so an empty goods list is what sends the user
			// to the toast instead of the pay screen.
			OrderInfo order = CreateOrder();
			if(order != null && order.getGoodsList()!=null
					&& !order.getGoodsList().isEmpty())
			{
			    Intent intent = new Intent(getContext(), OrderPayActivity.class);
                Bundle bundle = new Bundle();
                // The pay screen gets the whole order under "cartdata", with isSingle false.
                bundle.putSerializable("cartdata", order);
                bundle.putBoolean("isSingle", false);
                intent.putExtras(bundle);
                startActivity(intent);
			}
			else
			{
				ToastUtils.show(getContext(), "您还没有选择商品！");
			}

		}
	};
	
	@Override
	protected int loadLayout() {
		return R.layout.activity_shopping_cart_list;
	}

	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.cart_list_title);
		title.setBaseType(this, "购物车");
		checkBox = (CheckBox) $(R.id.cart_chekbox);
		pay_btn = (Button) $(R.id.cart_list_pay);
		listview = (CartExpandableListView) $(R.id.cart_list);
		srollview = (PullToRefreshScrollView) $(R.id.cart_scrollView);
		mTotalFundText = (TextView) $(R.id.total_fund);
		mMore = $(R.id.back_rl);
		content = (TextView) $(R.id.tv_content);
		// The adapter is created here because regListener installs this activity's callbacks on
		// it.
		adapter = new CartListAdapter(this);
		listview.setAdapter(adapter);
	}

	@Override
	protected void regListener() {
		title.setLeftClick(backListener);
		title.setRightClick(popListener);
		checkBox.setOnClickListener(checkListener);
		pay_btn.setOnClickListener(payListener);
		srollview.setOnRefreshListener(refreshListener);
		// With BOTH, pulling up and pulling down fire the same listener, so both reload the full
		// cart.
		srollview.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉更新
		adapter.setCheckInterface(this);
		adapter.setModifyCountInterface(this);
		adapter.setChangeCountInterface(this);
	}

	

	/**
	 * Scales by screen density; for example 10 dp at density 2.0 gives 20 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * Cart ids below zero are ignored. On success the whole cart is queried again rather than the
	 * row being removed locally.
	 */
	private void deleteGoods(final int cartId)
	{
		if(cartId >= 0)
		{
			ShopCartDelReq req = new ShopCartDelReq();
			req.setId(cartId);
			HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartDelResp>() {
				@Override
				public void onSuccess(ShopCartDelResp result) {
					if (HttpErrorUtil.processHttpError(getContext(), result)) {
						dialog.dismiss();
						RequestData();
					}
				}

				@Override
				public void onFinished() {
				}

			});
		}
	}

	
	/**
	 * Loading is done in onResume instead, so the cart is fetched again each time the screen comes
	 * back to the foreground.
	 */
	@Override
	protected void loadData() {

    }

	@Override
	protected void onResume() {
		super.onResume();
		//查询购物车
		RequestData();
	}

	/**
	 * 查询购物车数据并刷新列表
	 */
	private void RequestData(){
		// A non-empty result is handed to the adapter and totals are recomputed; an empty one
		// clears the adapter and resets the total, the select-all box and the pay button text.
		ShopCartQueryReq req = new ShopCartQueryReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<ShopCartQueryResp>() {
			@Override
			public void onSuccess(ShopCartQueryResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					if(result.getData() != null && !result.getData().isEmpty())
					{

						mMore.setVisibility(View.GONE);

						/**刷新数据*/
						adapter.setListData(result.getData());
						updateTotalFundText();

						LogUtils.I("TAG", "getListInfo  a  == " +result.getData());

						if (result.getData() != null) {
							//保存购物车数据
							getListInfo(result.getData());

							LogUtils.I("TAG", "getListInfo  b");
						}
						// Every store group is expanded after each load so its goods show without
						// a tap.
						for(int i= 0 ; i <adapter.getGroupCount() ; i++){
							listview.expandGroup(i);
						}
						adapter.notifyDataSetChanged();
					}
					else{
						/**加载数据为空时*/
						adapter.setListData(null);
						mMore.setVisibility(View.VISIBLE);
						mMore.setFocusable(false);
						content.setText("亲，您还没有商品哦,快去添加吧...");
						ToastUtils.show(getContext(), "没有更多了哦！");
						mTotalFundText.setText("总计：￥0.00（不含运费）");
						checkBox.setChecked(false);
						pay_btn.setText("结算");
					}

				}
			}

			// Runs after success and failure alike, so the pull-to-refresh spinner always stops.
			@Override
			public void onFinished() {
				//刷新状态
				srollview.onRefreshComplete();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);


				// The error view only replaces an empty list; goods already shown stay visible
				// when a refresh fails.
				if (adapter.getData() == null || adapter.getData().isEmpty()) {

					mMore.setVisibility(View.VISIBLE);
					content.setText("么么哒，网络不好，稍后再试吧...");
					ToastUtils.show(getContext(), "网络异常,请稍后再试");
				}
			}
		});
	}

	private void getListInfo(List<ShopCartQueryResp.ShopCartItem> data) {
		if(data != null){
			datas = data;
			LogUtils.I("TAG", "getListInfo  datas="+ datas);
		}

	}
	/**
	 * Walks the adapter's stores in order and keeps only chosen goods; each store id is expected
	 * to have a goods list in the map.
	 */
	protected  OrderInfo CreateOrder(){
		OrderInfo order = new OrderInfo();
		Map<String, List<GoodInfo>> childrens = adapter.getMap();
		List<StoreInfo> groups =adapter.getList();
		List<GoodInfo> goodsList = new ArrayList<GoodInfo>();
		for(StoreInfo group : groups)
		{
			List<GoodInfo> childs = childrens.get(group.getId());
			for (GoodInfo info: childs)
			{
				if(info.isChoosed()) {
					goodsList.add(info);
				}
			}
		}

		order.setGoodsList(goodsList);
		return  order;
	}

	@Override
	public void doIncrease(int groupPosition, int childPosition,
			View showCountView, boolean isChecked) {

		// adapter.getChild returns a list, which is indexed again by childPosition to pick the
		// goods.
		final GoodInfo good = adapter.getChild(groupPosition, childPosition).get(childPosition);
		if(good != null)
		{
			final int id = good.getId();
			GoodsGetByIdReq idReq = new GoodsGetByIdReq();
			idReq.setGoodsId(good.getGoodId());

			HttpUtil.postByUser(idReq, new HttpBaseCallback<GoodsGetByIdResp>() {
				@Override
				public void onSuccess(GoodsGetByIdResp result) {
					if (HttpErrorUtil.processHttpError(getContext(), result)) {
						GoodsBaseInfo baseInfo = result.getBaseInfo();
						if(baseInfo != null)
						{
							// For example, with a max of 5 and a count of 5 the user only sees the
							// limit toast and no request is sent.
							if(good.getCount() >= baseInfo.getMaxNum()){
								ToastUtils.show(getContext(), "限购数量最多不超过"+baseInfo.getMaxNum());
							}else {
								//修改购物车商品购买数量
								ShopCartChangeNumReq changeReq = new ShopCartChangeNumReq();
								changeReq.setId(id);
								// The amount is always 1 here; change type "0" is the one paired
								// with an increase.
								changeReq.setNum(1);
								changeReq.setChangeType("0");

								HttpUtil.postByUser(changeReq, new HttpBaseCallback<ShopCartChangeNumResp>() {
									@Override
									public void onSuccess(ShopCartChangeNumResp result) {
										if (HttpErrorUtil.processHttpError(getContext(), result)) {
											if (result != null) {
												// The local count rises only after the server
												// accepts the change, so the screen never runs ahead
												// of the cart.
												int currentCount = good.getCount();
												currentCount++;
												good.setCount(currentCount);
												updateTotalFundText();
												adapter.notifyDataSetChanged();
											}
										}
									}

									@Override
									public void onFinished() {
									}

								});
							}

						}
					}
				}

				@Override
				public void onFinished() {
				}

			});
		}
	}

	/**删除购物车商品*/
	@Override
	public void childDelete(int groupPosition, int childPosition,final int cartId) {
		// Each delete replaces the dialog field. The dialog is shown first, then its window
		// content is swapped for the custom layout, and the buttons are looked up in that window.
		dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.order_dialog_style);
		TextView text_content1 = (TextView) window.findViewById(R.id.dialog_content);
		Button btn_over = (Button) window.findViewById(R.id.dialog_over);
		Button btn_yes = (Button) window.findViewById(R.id.dialog_yes);
		text_content1.setText("您确认要删除此商品吗？");
		btn_over.setText("取消");
		btn_over.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_yes.setText("确定");
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteGoods(cartId);
			}


		});


	}
	/**
	 * 商品减一件 CallBacks
	 */
	@Override
	public void doDecrease(int groupPosition, int childPosition,
			View showCountView, boolean isChecked) {

		final GoodInfo good = adapter.getChild(groupPosition, childPosition).get(childPosition);
		final int id = good.getId();
		if(good == null)
			return ;
		// A count of 1 never goes lower from here; removing goods goes through childDelete.
		if(good.getCount() == 1){
			return;
		}

		GoodsGetByIdReq idReq = new GoodsGetByIdReq();
		idReq.setGoodsId(good.getGoodId());

		HttpUtil.postByUser(idReq, new HttpBaseCallback<GoodsGetByIdResp>() {
			@Override
			public void onSuccess(GoodsGetByIdResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					GoodsBaseInfo baseInfo = result.getBaseInfo();
					if (baseInfo == null) {
						return;
					}
					// The count may not drop to or below the start number; for example with a
					// start of 3 a count of 3 only shows the toast.
					if (good.getCount() <= baseInfo.getStartNum()) {
						ToastUtils.show(getContext(), "购买数量不能低于起售数量！");
					} else {
						//修改购物车商品购买数量
						ShopCartChangeNumReq changeReq = new ShopCartChangeNumReq();
						changeReq.setId(id);
						changeReq.setNum(1);
						// Change type "1" is the one paired with a decrease.
						changeReq.setChangeType("1");

						HttpUtil.postByUser(changeReq, new HttpBaseCallback<ShopCartChangeNumResp>() {
							@Override
							public void onSuccess(ShopCartChangeNumResp result) {
								if (HttpErrorUtil.processHttpError(getContext(), result)) {
									if (result != null) {
										int currentCount = good.getCount();
										if (currentCount > 0) {
											currentCount--;
											good.setCount(currentCount);
											updateTotalFundText();
											adapter.notifyDataSetChanged();
										}
									}
								}
							}
							@Override
							public void onFinished() {
							}
						});
					}
			}
			}
			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * 组元素选中与反选.点击店名时，判断是否全选
	 */
	@Override
	public void checkGroup(int groupPosition, boolean isChecked,
			List<StoreInfo> groups,Map<String, List<GoodInfo>> childrens) {
		// 获取当前组的店铺商品
		StoreInfo group = groups.get(groupPosition);
		// Choosing a store chooses only its goods with state "0"; clearing it clears every goods
		// item regardless of state.
		List<GoodInfo> childs = childrens.get(group.getId());
		for (int i = 0; i < childs.size(); i++) {
			//选中时只选中状态为"0"的商品
			if(isChecked){
				if(!childs.get(i).getGoodsState().equals("0")){
					continue;
				}else{
					childs.get(i).setChoosed(isChecked);
				}
			}else{
				childs.get(i).setChoosed(isChecked);
			}
		}
		// The select-all box mirrors whether every store is now chosen.
		if (isAllCheck())
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);

		//刷新adapter
		updateTotalFundText();
		adapter.notifyDataSetChanged();

	}

	/**
	 * 组内子元素选中状态改变时，更新所属店铺及全选状态
	 */
	@Override
	public void checkChild(int groupPosition, int childPosition,boolean isChecked, 
			List<StoreInfo> groups, Map<String, List<GoodInfo>> childrens) {
		// 判断组元素内子元素是否全选中
		boolean allChildSameState = true;
		// 获取当前组的店铺商品
		StoreInfo group = groups.get(groupPosition);
		List<GoodInfo> childs = childrens.get(group.getId());

		// The store becomes chosen only when all its goods now match the new state. For example,
		// with three goods checked and one then unchecked, the states differ and the store is
		// cleared.
		for (int i = 0; i < childs.size(); i++) {
			// 不全选中
			if (childs.get(i).isChoosed() != isChecked) {
				allChildSameState = false;
				break;
			}
		}
		// group 店铺根据判断结果来更新状态
		if (allChildSameState)
			group.setChoosed(isChecked);
		else
			group.setChoosed(false);
		// 判断所有店铺是否全选中
		if (isAllCheck())
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);
		updateTotalFundText();
		adapter.notifyDataSetChanged();

	}

	/**
	 * 遍历每组元素判断是否全部选中
	 */
	private boolean isAllCheck() {
		// An empty store list counts as all chosen.
		for (StoreInfo group : adapter.getList()) {
			if (!group.isChoosed())
				return false;
		}
		return true;
	}

	/**
	 * 全选与反选
	 */
	private void doCheckAll() {
		// Reads the box after the click has toggled it. Each store takes the box's state, while
		// goods follow the same state "0" rule as checkGroup.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			List<StoreInfo> groups =adapter.getList();
			StoreInfo group = groups.get(i);
			group.setChoosed(checkBox.isChecked());

			Map<String, List<GoodInfo>> childrens = adapter.getMap();

			List<GoodInfo> childs = childrens.get(group.getId());
			for (int j = 0; j < childs.size(); j++) {
				if(checkBox.isChecked()){
					if(!childs.get(j).getGoodsState().equals("0")){
						continue;
					}else{
						childs.get(j).setChoosed(checkBox.isChecked());
					}
				}else{
					childs.get(j).setChoosed(checkBox.isChecked());
				}
			}
		}
		updateTotalFundText();
		adapter.notifyDataSetChanged();
	}

	/**
	 * getTotalFund must run first because it recomputes goodscount, which the pay button text is
	 * built from.
	 */
	public void updateTotalFundText() {
		double fund = getTotalFund();
		/**金额格式化显示*/
		mTotalFundText.setText("总计：" + NumberFormatUtils.MoneyFormat(fund) +"(不含运费)");
		// For example, two chosen goods show the count 2 on the pay button. With none chosen, the
		// select-all box is also cleared.
		if(goodscount != 0 ){
			pay_btn.setText("结算("+goodscount+")");
		}else{
			pay_btn.setText("结算");
			checkBox.setChecked(false);
		}
	}

	/**
	 * Number of chosen goods rows, not units; only getTotalFund writes it.
	 */
	private int goodscount = 0;
	/**
	 * 统计合计
	 */
	private double getTotalFund() {
		// Sums price times count over chosen goods. For example, 12.5 × 2 plus 3.0 × 1 gives 28.0,
		// with goodscount 2.
		double fund = 0;
		goodscount = 0;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			List<StoreInfo> groups = adapter.getList();
			StoreInfo group = groups.get(i);
			Map<String, List<GoodInfo>> childrens = adapter.getMap();
			List<GoodInfo> childs = childrens.get(group.getId());
			for (int j = 0; j < childs.size(); j++) {
				if (childs.get(j).isChoosed()) {
					goodscount ++ ;
					fund += (childs.get(j).getPrice() * childs.get(j).getCount());
				}
			}
		}

		return fund;
	}

	/***
	 * 异步刷新
	 * 
	 */
	class RefreshTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// Only starts the query; results and the end of the refresh arrive through
			// RequestData's callbacks.
			RequestData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Nothing is done here; refresh completion is signalled from RequestData's onFinished.
			super.onPostExecute(result);


		}
	}

	/**
	 * 暂时用不到此方法
	 */
	@Override
	public void requestServer() {

	}

	/**
	 * 获取更改后的商品数量
	 */
	public int getNum(){
		// Returns the count last passed to changeCount, not goodsNum.
		return sNum;
	}
	/**设置商品数量数字*/
	public void setNum(int goodsNum){
		// Overwrites the baseline that changeNumRequest subtracts from.
		this.goodsNum = goodsNum;
	}

	/**
	 * 记录待修改数量的购物车商品信息
	 */
	@Override
	public void changeCount(int groupPosition, int childPosition,
			View showCountView, int goodNum) {
		// Also records the row positions so that a successful change can update exactly this row.
		sNum = goodNum;
		LogUtils.I("TAG", "changeCount  sNum="+sNum);
		groupp = groupPosition;
		childp = childPosition;
		final GoodInfo goodInfo = adapter.getChild(groupPosition, childPosition).get(childPosition);
		if(goodInfo != null){
			goodsId = goodInfo.getGoodId();
			storeCounts = goodInfo.getCurstock();
			cartId = goodInfo.getId();
			goodsNum = goodInfo.getCount();
			goodsState   =  goodInfo.getGoodsState();
		}

	}

	/**
	 * 数量对话框确认：校验并提交输入的数量
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog,final EditText NumDt) {
		// Nothing is sent unless changeCount recorded a goods id and a non-zero stock; in that
		// case the dialog stays open.
		if(NumDt != null){
			if(goodsId != 0 && storeCounts != 0 ){
				getGoodsBaseInfo(goodsId,NumDt,dialog);

			}
		}

	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		
	}

	/**
	 * The limits are fetched fresh, and the typed text is read only once the response arrives.
	 */
	private void getGoodsBaseInfo(int goodId,final EditText NumDt,final DialogFragment dialog){
		GoodsGetByIdReq idReq = new GoodsGetByIdReq();
		idReq.setGoodsId(goodId);
		
		HttpUtil.postByUser(idReq, new HttpBaseCallback<GoodsGetByIdResp>() {
			@Override
			public void onSuccess(GoodsGetByIdResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					
					// Kept in a field, and also passed on to changeNumRequest.
					buyNum = NumDt.getText().toString();
					LogUtils.I("TAG", "getGoodsBaseInfo  buyNum="+buyNum);
					
					GoodsBaseInfo baseInfo = result.getBaseInfo();
					if(checkNumsLegality(buyNum,baseInfo)){
						//提交修改后的购买数量
						changeNumRequest(buyNum,NumDt,dialog);
					}else{
						//取消dialog显示
						dialog.dismiss();
					}
				}
			}

			@Override
			public void onFinished() {
			}

		});
	}

	private void changeNumRequest(final String buyNum,final EditText NumDt,final DialogFragment dialog){
		
		if( goodsNum != 0 || buyNum != null)
		{
			LogUtils.I("TAG", "changeNumRequest  goodsNum="+goodsNum);
			// 修改购物车商品购买数量
			ShopCartChangeNumReq changeReq = new ShopCartChangeNumReq();
			changeReq.setId(cartId);
			
			// The server takes a difference, not an absolute count. From 5, typing 3 gives −2, so
			// it sends 2 with type "1"; typing 8 gives 3 with type "0"; typing 5 sends 0 with type
			// "0".
			int resultNum = Integer.parseInt(buyNum) - goodsNum;
			changeReq.setNum(Math.abs(resultNum));
			if(resultNum < 0){
				changeReq.setChangeType("1");
			}else{
				changeReq.setChangeType("0");
			}
			
			HttpUtil.postByUser(changeReq, new HttpBaseCallback<ShopCartChangeNumResp>() {
				@Override
				public void onSuccess(ShopCartChangeNumResp result) {
					if (HttpErrorUtil.processHttpError(getContext(), result)) {
						//刷新单个商品数量
						adapter.changeDataCount(groupp, childp, Integer.parseInt(buyNum));
						updateTotalFundText();
					}
				}

				@Override
				public void onFinished() {
					// When called from checkNumsLegality the dialog argument is null, so the
					// dialog is only dismissed when one was passed.
					if (dialog != null) {
						dialog.dismiss();
					}
				}

	        });
		}
		
	}
	/**
	 * 验证最小起售量、最大限购数量是否合法
	 */
	private boolean checkNumsLegality(String buyNumNums,GoodsBaseInfo baseInfo) {
		// A missing base info makes the input invalid. The number is parsed first so that the
		// comparisons below cannot throw.
		if (baseInfo != null ){
			// Empty, non-numeric or out-of-range text gets the same message as empty input.
			try {
				Integer.parseInt(buyNumNums);
			} catch (NumberFormatException e) {
				ToastUtils.show(getContext(), "请输入购买数量！");
				return false;
			}
			if (buyNumNums == null || buyNumNums.isEmpty()) {
				ToastUtils.show(getContext(), "请输入购买数量！");
			} else if (Integer.valueOf(buyNumNums) < baseInfo.getStartNum()) {
				ToastUtils.show(getContext(), "购买数量不能低于起售数量：" + baseInfo.getStartNum());
			} else if (Integer.valueOf(buyNumNums) > baseInfo.getMaxNum()) {
				// Above the max, the max itself is submitted, for example 10 when 15 was typed.
				// The method still returns false, so the caller dismisses the dialog.
				ToastUtils.show(getContext(), "限购数量最多不超过" + baseInfo.getMaxNum());
				//提交最大限购数
				changeNumRequest(String.valueOf(baseInfo.getMaxNum()),null,null);
			}  else {
				return true;
			}
			
		}

		return false;
	}

	private GoogleApiClient client;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The client is built once here, connected in onStart and disconnected in onStop.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * Describes this page to App Indexing as a completed view action; onStart and onStop each
	 * build a fresh one.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder()
				.setName("CartList Page") // TODO: Define a title for the content shown.
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
				.build();
		return new Action.Builder(Action.TYPE_VIEW)
				.setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED)
				.build();
	}

	@Override
	public void onStart() {
		super.onStart();

		client.connect();
		// The client is connected before the view is reported, since the report goes through it.
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		// The view is ended before disconnecting, because ending it also goes through the client.
		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
