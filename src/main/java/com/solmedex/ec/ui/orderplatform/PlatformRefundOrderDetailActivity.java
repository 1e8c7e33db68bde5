/*
 * Shows one platform refund order. It reads the order id from the launching intent, posts a detail
 * request for it, and fills the state, refund amount, apply time and reason views from the
 * response. The server's reason code is an index into a locally built list of reason labels, and
 * the audit state code is turned into a label by a switch.
 */
package com.solmedex.ec.ui.orderplatform;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.orderplatform.PlatformRefundOrderDetailReq;
import com.solmedex.ec.http.resp.orderplatform.PlatformRefundOrderDetailResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class PlatformRefundOrderDetailActivity extends BaseActivity {
	/**
	 * -1 means "no id received"; it is both the initial value and the fallback passed to
	 * getIntExtra.
	 */
	private int detailid = -1;

	private TitleBarView title;
	private TextView tv_state;
	private TextView tv_fund;
	private TextView tv_time;
	private TextView tv_reason;

	private List<String> menu;

	public static void startActvity(Context context ,int orderid){
		Intent intent = new Intent(context,PlatformRefundOrderDetailActivity.class);
		// The id goes under the "orderid" key, which loadData reads back with the same key and a
		// -1 default.
		intent.putExtra("orderid", orderid);
		context.startActivity(intent);
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_platform_refund_order_detail;
	}

	@Override
	protected void findView() {
		title = $(R.id.title);
		tv_state = $(R.id.tv_state);
		tv_fund = $(R.id.tv_fund);
		tv_time = $(R.id.tv_time);
		tv_reason = $(R.id.tv_reason);


		title.setTitle("退货详情");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setLeftImage(R.drawable.back_selector);

	}

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {

		detailid = getIntent().getIntExtra("orderid", -1);
		if(detailid == -1){
			ToastUtils.show(getContext(),"无法获取该订单数据！");
			finish();
		}

		// The reason list is built before the request is sent because UpdateView reads it when the
		// response arrives.
		initReasonMenu();

		getOrderData();
	}

	@Override
	public void requestServer() {
	}

	private void getOrderData(){
		PlatformRefundOrderDetailReq req = new PlatformRefundOrderDetailReq();
		req.setDetailid(detailid);
		HttpUtil.postByUser(req, new HttpBaseCallback<PlatformRefundOrderDetailResp>() {
			@Override
			public void onSuccess(PlatformRefundOrderDetailResp result) {
				// The view is updated only when processHttpError returns true; otherwise the
				// screen keeps its layout defaults.
				if(HttpErrorUtil.processHttpError(getContext(),result)){
					UpdateView(result.getData());
				}
			}
			@Override
			public void onFinished() {}
		});
	}

	private void UpdateView(PlatformRefundOrderDetailResp.RefundOrderDetail data){
		if(data == null){
			return ;
		}

		tv_fund.setText("退款金额: "+NumberFormatUtils.MoneyFormat(data.getTotalrefund()));
		tv_time.setText("退货时间:"+data.getApplytime());

		// The reason arrives as a numeric string that indexes the menu, so "1" selects the second
		// label. A non-numeric string or an index outside 0..4 throws inside the try, and the
		// reason view is left unchanged.
		if(menu != null && !menu.isEmpty() && data.getReason() != null){
			try{
				tv_reason.setText(menu.get(Integer.valueOf(data.getReason())));
			}catch (Exception e){}
		}

		tv_state.setText(getRefundOrderState(data.getAudistate()));

	}

	private void initReasonMenu(){

		// List position is the reason code, so labels must stay in this order: code 0 is the first
		// entry and code 4 the last.
		menu = new ArrayList<String>();
		menu.add("重复拍了");
		menu.add("质量问题");
		menu.add("不喜欢/不想买了");
		menu.add("卖家发错货");
		menu.add("其它");
	}

	/**
	 * A null or empty state, or any code other than "0" to "3", falls back to the pending label.
	 * "1" and "2" both map to the approved label.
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
