/*
 * Loads the user's POS fee bills and lists them one row per settlement period. loadData posts an
 * empty PosFeeQueryReq through HttpUtil.postByUser. On an accepted response, initFeeListView turns
 * each item into a map keyed by the from names, and a SimpleAdapter binds those values into
 * item_fee_bill_ex through the matching to ids. A rejected response, a network error or an empty
 * list all show mBackLayout and hide the list.
 */
package com.solmedex.ec.ui.pos;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.app.pullfresh.library.PullToRefreshListView;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.pos.PosFeeQueryReq;
import com.solmedex.ec.http.resp.pos.PosFeeQueryResp;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的手续费
 */
public class PosFeeListActivity extends BaseActivity {

	// headTitle
	private TitleBarView mTitle;
	private PullToRefreshListView mListView;
	// 接口参数
	private String userName;
	private String sign;
	/**
	 * Placeholder shown instead of the list whenever there are no rows to display.
	 */
	private RelativeLayout mBackLayout;

	@Override
	protected int loadLayout() {
		return R.layout.activity_fee_bill;
	}

	@Override
	protected void findView() {

		mTitle = (TitleBarView) $(R.id.fee_bill_title);
		mListView = (PullToRefreshListView) $(R.id.fee_bill_listView);
		mBackLayout = (RelativeLayout) $(R.id.fee_bill_default_layout);

		mTitle.setTitle("手续费账单");
		mTitle.setTitleTextColor(getResources().getColor(
				R.color.color_text_nick));
		mTitle.setTitleTextSize(18);
		mTitle.setBackgroundColor(getResources().getColor(
				R.color.color_head_top_title));
	}

	@Override
	protected void regListener() {
		mTitle.setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {
		getFeeListData();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	// /// GET FEE LIST 获取POS手续费列表

	private void getFeeListData() {
		HttpUtil.postByUser(new PosFeeQueryReq(),new HttpBaseCallback<PosFeeQueryResp>() {
			@Override
			public void onSuccess(PosFeeQueryResp result) {
				if( HttpErrorUtil.processHttpError(getContext(),result) ) {
					List<PosFeeQueryResp.PosFeeItem> datas = result.getData();
					initFeeListView(datas);
				}else{
					mBackLayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Shows the placeholder after the base onError has run.
				super.onError(ex, isOnCallback);
				mBackLayout.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			}

		});
	}

	// 初始化手续费账单数据
	private void initFeeListView(List<PosFeeQueryResp.PosFeeItem> datas) {
		// settle_date 结算日期（yyyy.MM.dd-yyyy.MM.dd）
		// trans_state 状态
		// trans_total_refund 此期交易总返补
		// fee_total_fund 此共收取手续费
		// trans_subsidy_fee 此期补贴金额
		// fee_real_into_fund 真实入账金额
		// fee_pay_back_fund 待还款金额
		// pay_fee_tv 按钮提示文本

		if (datas != null && !datas.isEmpty()) {
			// init
			String S1 = "settle_date"; // 结算日期（yyyy.MM.dd-yyyy.MM.dd）
			String S2 = "trans_state"; // 状态
			String S3 = "trans_total_refund"; // 此期交易总返补
			String S4 = "fee_total_fund"; // 此共收取手续费
			String S5 = "trans_subsidy_fee"; // 此期补贴金额
			String S6 = "fee_real_into_fund"; // 真实入账金额
			String S7 = "fee_pay_back_fund"; // 待还款金额
			// No row puts this key, so the adapter finds no value for R.id.pay_fee_tv.
			String S8 = "pay_fee_tv";
			// from and to are parallel: each key fills the view id at the same index, so their
			// order must stay aligned.
			String[] from = new String[] { S1, S2, S3, S4, S5, S6, S7, S8 };
			int[] to = new int[] { R.id.settle_date, R.id.trans_state,
					R.id.trans_total_refund, R.id.fee_total_fund,
					R.id.trans_subsidy_fee, R.id.fee_real_into_fund,
					R.id.fee_pay_back_fund, R.id.pay_fee_tv };

			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

			for (PosFeeQueryResp.PosFeeItem posBean : datas) {
				Map<String, Object> map = new HashMap<String, Object>();
				// The period is shown as start-end, with each date given dots by strAddPeriod.
				map.put(S1, strAddPeriod(posBean.getBegdt()) + "-"
						+ strAddPeriod(posBean.getEnddt()));
				// State 0 and any unknown value both show "未结算" in the state, payback and
				// real-amount columns. States 1 and 2 differ only in the state label; both show
				// the formatted payfee and acksupportfee.
				switch (posBean.getState()) {
				case 0:
					// 未结算
					map.put(S2, "未结算");
					map.put(S7, "未结算"); // 待还款金额
					map.put(S6, "未结算"); // 真实入账金额
					break;
				case 1:
					// 待返还
					map.put(S2, "待返还");
					map.put(S7, NumberFormatUtils.MoneyFormat(posBean.getPayfee()));
					map.put(S6, NumberFormatUtils.MoneyFormat(posBean.getAcksupportfee()));
					break;
				case 2:
					// 已返还
					map.put(S2, "已返还");
					map.put(S7, NumberFormatUtils.MoneyFormat(posBean.getPayfee()));
					map.put(S6, NumberFormatUtils.MoneyFormat(posBean.getAcksupportfee()));
					break;
				default:
					map.put(S2, "未结算");
					map.put(S7, "未结算"); // 待还款金额
					map.put(S6, "未结算"); // 真实入账金额
					break;
				}
				// Subsidy, total fee and total trade are filled in for every state.
				map.put(S5, NumberFormatUtils.MoneyFormat(posBean.getSupportfee()));
				map.put(S4, NumberFormatUtils.MoneyFormat(posBean.getTotalfee()));
				map.put(S3, NumberFormatUtils.MoneyFormat(posBean.getTotaltrade()));

				data.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
					R.layout.item_fee_bill_ex, from, to);
			mListView.setAdapter(adapter);
		} else {
			mBackLayout.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void requestServer() {
	}

	// add period
	// input format : yyyyMMdd
	private String strAddPeriod(String str) {
		if (str == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder(str);
		sb.insert(4, ".");
		sb.insert(7, ".");

		return sb.toString();
	}
}
