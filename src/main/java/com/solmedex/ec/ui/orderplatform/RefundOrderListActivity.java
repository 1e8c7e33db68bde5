/*
 * Lists the user's refund orders in pages of 15, fetched by POST and appended into one list. After
 * each request a SimpleAdapter is rebuilt from that list. Pulling down or the first load clears
 * the list and restarts at page 1; pulling up requests the next page. The page counter advances
 * only when a page brings rows, so after an empty page the next pull-up asks for the same page
 * again. Tapping a row opens the detail screen with that order's detail id.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.app.LoadDefaultAppData;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.PlatformRefundOrderQueryReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformRefundOrderQueryResp;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.view.CommonListView;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefundOrderListActivity extends BaseActivity {
	private TitleBarView title;
	private View v_nullshow;
	private PullToRefreshScrollView scrollView;
	private TextView btn_returnfrist;
	private CommonListView lv_orderlist;

	/**
	 * Stays null until the first non-empty page arrives. Its positions match the adapter rows, and
	 * the item click handler relies on this.
	 */
	private List<PlatformRefundOrderQueryResp.RefundOrder> orderdatalist;

	//当前页码，默认从第一页数据开始
	private int index = 1;


	@Override
	protected int loadLayout() {
		return R.layout.activity_refund_order_list;
	}

	@Override
	protected void findView() {
		title = (TitleBarView)$(R.id.title);
		v_nullshow = $(R.id.view_null);
		btn_returnfrist = (TextView)$(R.id.tv_returnfrist);
		lv_orderlist = (CommonListView)$(R.id.list_order);
		scrollView = $(R.id.scroll);

		title.setTitle("退货订单");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setLeftImage(R.drawable.back_selector);

		// BOTH enables both pull-down refresh and pull-up load-more, which the listener registered
		// in regListener handles separately.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);

		v_nullshow.setVisibility(View.GONE);
	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_returnfrist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the action string "com.solmedex.ec.gotomain" and closes this screen; the
				// action must match what the receiver listens for.
				sendBroadcast(new Intent("com.solmedex.ec.gotomain"));
				finish();
			}
		});

		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				clearOrderData();
				getRefundOrderData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getRefundOrderData();
			}
		});

		lv_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only positions inside the current list open the detail screen.
				if(orderdatalist != null
						&& orderdatalist.size() > position){
					PlatformRefundOrderDetailActivity.startActvity(getContext(),orderdatalist.get(position).getDetailid());
				}
			}
		});

	}

	@Override
	protected void loadData() {
		clearOrderData();
		getRefundOrderData();
	}

	@Override
	public void requestServer() {

	}

	private void clearOrderData(){
		if(orderdatalist != null){orderdatalist.clear();}
		// Resetting to 1 makes the next request fetch the first page. For example, after three
		// loaded pages index is 4, and a pull-down then sends page 1.
		index = 1;
	}

	private void getRefundOrderData(){
		PlatformRefundOrderQueryReq req = new PlatformRefundOrderQueryReq();
		req.setPage(index);
		req.setRows(15);
		HttpUtil.postByUser(req, new HttpBaseCallback<PlatformRefundOrderQueryResp>() {
			@Override
			public void onSuccess(PlatformRefundOrderQueryResp result) {
				if(HttpErrorUtil.processHttpError(getContext(),result)){
					// A null or empty page leaves both the list and index unchanged.
					if(result.getData()==null || result.getData().isEmpty()){
						return ;
					}
					orderdatalist = TUtils.addData(orderdatalist,result.getData());
					// Advances by one per non-empty page: once page 1 loads, index becomes 2 and
					// the next pull-up sends page 2.
					index++;
				}
			}
			@Override
			public void onFinished() {
				// The spinner is stopped and the list redrawn here rather than in onSuccess. The
				// redraw therefore reflects the list whether or not this request added rows.
				scrollView.onRefreshComplete();
				updateListView();
			}
		});
	}

	private void updateListView(){
		// With no orders held, the empty-state view is shown and the adapter removed.
		if(orderdatalist == null || orderdatalist.isEmpty()){
			v_nullshow.setVisibility(View.VISIBLE);
			lv_orderlist.setAdapter(null);
		}else{
			v_nullshow.setVisibility(View.GONE);
			// A fresh adapter is built from the whole accumulated list, so rows from earlier pages
			// remain after a pull-up.
			lv_orderlist.setAdapter(getSimpleAdapter());
		}
	}

	private SimpleAdapter getSimpleAdapter(){
		if(orderdatalist == null || orderdatalist.isEmpty())
			return null;

		// The from keys and to ids pair up by position; for example, "goodimg" is bound to
		// iv_goodimg and "totalfund" to tv_fund.
		String[] from = new String[]{"ordersn","state","goodimg","goodname","goodnum","totalfund"};
		int[] to = new int[]{R.id.tv_ordersn,R.id.tv_orderstate,R.id.iv_goodimg,R.id.tv_goodname,
				R.id.tv_goodnum,R.id.tv_fund};
		List<Map<String,Object>> _data = new ArrayList<Map<String,Object>>();
		for(PlatformRefundOrderQueryResp.RefundOrder order : orderdatalist){
			Map<String,Object> _one = new HashMap<String,Object>();
			_one.put("ordersn","服务单号:"+order.getMergeordersn());
			_one.put("state",getRefundOrderState(order.getAuditstate()));

			// Only the first goods item of each refund order is shown. An order with no goods gets
			// only the service number and state in its row map.
			if(order.getRefundList() != null && !order.getRefundList().isEmpty()){
				PlatformRefundOrderQueryResp.RefundGoodData good = order.getRefundList().get(0);
				if(good != null && good.getIndexImg() != null && !good.getIndexImg().isEmpty()){
					_one.put("goodimg",good.getIndexImg());
				}else{
					// "default" marks "no image"; the view binder below turns it into the bundled
					// default icon.
					_one.put("goodimg","default");
				}

				_one.put("goodname",good.getGoodsname());

				// The unit code is mapped to a display name. A count of 3 with unit name "box"
				// shows "3box", and without a name just the number is stored.
				String unit = LoadDefaultAppData.getNameByCode(good.getGoodsunit());
				if(unit != null && !unit.isEmpty()){
					_one.put("goodnum",good.getGoodsnum()+unit);
				}else{
					_one.put("goodnum",good.getGoodsnum());
				}
				_one.put("totalfund","退货总额:"+NumberFormatUtils.MoneyFormat(good.getGoodstotalfund()));

			}

			_data.add(_one);

		}

		SimpleAdapter ret = new SimpleAdapter(getContext(),_data, R.layout.item_platform_refund_order_list,from,to );
		ret.setViewBinder(new SimpleAdapter.ViewBinder(){
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				String tag = "NSB02";
				LogUtils.I(tag,"textRepresentation = "+textRepresentation);
				LogUtils.I(tag,"data = "+data);
				// Only image views given a string are handled here: the sentinel shows the default
				// icon, and any other path is loaded through xUtils' image loader. Returning false
				// for everything else lets SimpleAdapter bind text fields itself.
				if((view instanceof ImageView) && (data instanceof String)){
					ImageView iv =(ImageView)view;
					String path = (String)data;
					LogUtils.I(tag,"path = "+path);
					if(path.equals("default")){
						iv.setImageResource(R.drawable.icon_default);
					}else{
						x.image().bind(iv,path);
					}
					return true;
				}

				return false;
			}
		});

		return ret;
	}

	/**
	 * Gives the same mapping as the detail screen: empty or unknown codes show pending, and "1"
	 * and "2" both show approved.
	 */
	private String getRefundOrderState(String returnstate){
		String ret = "待审核";
		if(returnstate == null || returnstate.isEmpty())
			return ret;

		switch (returnstate){
			//待审核
			case "0":ret = "待审核";break;
			//审核成功
			case "1":
			case "2":ret = "审核成功";break;
			//审核失败
			case "3":ret = "审核失败";break;
		}

		return ret;
	}
}
