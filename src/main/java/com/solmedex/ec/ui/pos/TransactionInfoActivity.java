/*
 * Shows a paged, pull-to-refresh list of POS trade records for the logged-in user, fetched by POST
 * from a remote action. loadData reads the filter values from the launching Intent, and every
 * request then uses them. onResume and pull-down reset the page counter and reload, while pull-up
 * fetches the next page. getPosData builds a signed request, and its callback appends the results
 * to posList, which the inner adapter draws with a row layout chosen by trade type. Tapping a row
 * opens TransactionDetailActivity with that item, and the title bar's right image opens
 * FilterInquireActivity.
 */
package com.solmedex.ec.ui.pos;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshBase.Mode;
import com.app.pullfresh.library.PullToRefreshBase.OnRefreshListener2;
import com.app.pullfresh.library.PullToRefreshListView;
import com.app.xutils.common.Callback;
import com.app.xutils.http.RequestParams;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.pos.PosTradeResp;
import com.solmedex.ec.http.resp.pos.PosTradeResp.PosTradeData;
import com.solmedex.ec.http.resp.pos.PosTradeResp.PosTradeItemBean;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.utils.DESMD5Utils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.TUtils;
import com.solmedex.ec.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionInfoActivity extends BaseActivity implements
		OnItemClickListener, View.OnClickListener {
	/**
	 * Page size, sent as numPerPage on every request.
	 */
	private static final String PAGES = "15";
	private TitleBarView mTitle;
	private PullToRefreshListView mRefreshListView;

	/**
	 * Page counter, where 0 means nothing is loaded; getPosData increments it before sending, so
	 * the first request asks for pageNum 1.
	 */
	private int currentIndex = 0;

	private View mDefaultBackg;
	private PosInfoExAdapter mExAdapter;
	private String mFlag;
	/**
	 * Rows gathered across pages; the adapter is given this same list reference.
	 */
	private List<PosTradeItemBean> posList;
	/**
	 * Signature over the request map, recomputed on each call to getPosData.
	 */
	private String sign;
	private String startTime;
	private String endTime;
	private String transactionType;
	private String tradeType;

	@Override
	protected int loadLayout() {
		return R.layout.activity_transaction_info;
	}

	@Override
	protected void findView() {
		mTitle = $(R.id.info_title);
		mRefreshListView = $(R.id.info_listView);
		mDefaultBackg = $(R.id.info_default_layout);
		mExAdapter = new PosInfoExAdapter();
		mRefreshListView.setAdapter(mExAdapter);
	}

	@Override
	protected void regListener() {
		mRefreshListView.setOnItemClickListener(this);
		mTitle.setRightClick(this);
		mTitle.setLeftClick(this);
		// Mode.BOTH turns on both gestures: pull-down reloads from page 1 and pull-up fetches the
		// next page.
		mRefreshListView.setMode(Mode.BOTH);
		mRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Reset to 0 so the increment in getPosData asks for page 1 and onSuccess
						// drops the old rows.
						currentIndex = 0;
						getPosData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// No reset here: getPosData increments the counter, e.g. from 2 to 3, to
						// fetch the next page.
						getPosData();
					}
				});
	}

	@Override
	protected void loadData() {
		mTitle.setTitle("交易信息");
		mTitle.setTitleTextColor(getResources().getColor(
				R.color.color_text_nick));
		mTitle.setTitleTextSize(18);
		mTitle.setRightImage(R.drawable.filter_icon);
		mTitle.setBackgroundColor(getResources().getColor(
				R.color.color_head_top_title));
		// The filter extras are read only when the flag is "21"; otherwise they stay null and
		// getPosData sends its default data.tradeType and pos.transType pair.
		Intent intent = getIntent();
		mFlag = intent.getStringExtra("flag");
		LogUtils.I("TAG", "mFlag----" + mFlag);
		if ("21".equals(mFlag)) {
			tradeType = intent.getStringExtra("tradeType");
			transactionType = intent.getStringExtra("transactionType");
			startTime = intent.getStringExtra("startTime");
			endTime = intent.getStringExtra("endTime");
			LogUtils.I("TAG", "TransactionInfoActivity  startTime----"
					+ startTime);
			LogUtils.I("TAG", "TransactionInfoActivity  endTime----" + endTime);
			LogUtils.I("TAG",
					"TransactionInfoActivity  transactionType----"
							+ transactionType);
			LogUtils.I("TAG", "TransactionInfoActivity  tradeType----"
					+ tradeType);

		}
	}

	@Override
	public void requestServer() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen comes back to the front, including on return
		// from the filter screen.
		currentIndex = 0;
		getPosData();
	}

	/**
	 * Builds and posts one page request, and does nothing when no user is stored, so the counter
	 * is not advanced. The parameters are built twice, once into map to compute sign and once as
	 * body parameters, and both follow the same branches.
	 */
	private void getPosData() {
		LoginResp userInfo = UserDaoUtil.getUser();
		if (userInfo != null) {
			currentIndex++;
			final String userName = userInfo.getUserName();
			HashMap<String, String> map = new HashMap<String, String>();
			// 用户名经 DES 加密后提交
			map.put("pos.userName",
					DESMD5Utils.doDESEncode(userName, "YOUR_DES_KEY"));
			// With flag "21", pos.transType comes from the Intent, and data.tradeType "2" is added
			// only for transType "5" or "4", so other types are sent without data.tradeType. A
			// null transactionType falls back to the same pair used when no flag is set.
			if ("21".equals(mFlag)) {
				if (transactionType != null) {
					if ("5".equals(transactionType)
							|| "4".equals(transactionType))
						map.put("data.tradeType", "2");
					map.put("pos.transType", transactionType);
					LogUtils.I("TAG",
							"TransactionInfoActivity transactionType != null  transactionType----"
									+ transactionType);

				} else {
					map.put("data.tradeType", "2");
					map.put("pos.transType", "4");
					LogUtils.I("TAG",
							"TransactionInfoActivity transactionType == null  transactionType----"
									+ transactionType);
				}

				// The time range is sent only when both ends are present; a single bound is
				// dropped.
				if (startTime != null && endTime != null) {
					map.put("pos.startTime", startTime);
					map.put("pos.endTime", endTime);
					LogUtils.I("TAG", "TransactionInfoActivity map  startTime----"
							+ startTime);
					LogUtils.I("TAG", "TransactionInfoActivity map endTime----"
							+ endTime);
				}
			} else {
				map.put("data.tradeType", "2");
				map.put("pos.transType", "4");
			}

			
			map.put("pageNum", String.valueOf(currentIndex));
			LogUtils.I("TAG", " TransactionInfoActivity map currentIndex="
					+ String.valueOf(currentIndex));
			
			map.put("numPerPage", PAGES);

			// The signature covers only the entries in map, so any parameter added to params below
			// must also go into map, with the same value, before this line.
			sign = DESMD5Utils.dsigndispost(map);
			// A null or empty user name skips the request, but currentIndex has already been
			// incremented.
			if(userName!=null&&!userName.isEmpty()){
				RequestParams params = new RequestParams(
						"http://www.shop.example/appuser/listAll_TradeMoney.action");
				// 用户名经 DES 加密后提交
				params.addBodyParameter("pos.userName",
						DESMD5Utils.doDESEncode(userName, "YOUR_DES_KEY"));
				if ("21".equals(mFlag)) {
					if (transactionType != null) {
						if ("5".equals(transactionType)
								|| "4".equals(transactionType))
							params.addBodyParameter("data.tradeType", "2");
						params.addBodyParameter("pos.transType",
								transactionType);
						LogUtils.I("TAG",
								"TransactionInfoActivity transactionType != null  params transactionType----"
										+ transactionType);

					} else {
						params.addBodyParameter("data.tradeType", "2");
						params.addBodyParameter("pos.transType", "4");
						LogUtils.I("TAG",
								"TransactionInfoActivity transactionType == null  params transactionType----"
										+ transactionType);
					}

					if (startTime != null && endTime != null) {
						params.addBodyParameter("pos.startTime",
								startTime);
						params.addBodyParameter("pos.endTime",
								endTime);
						LogUtils.I("TAG", "TransactionInfoActivity params  startTime----"
								+ startTime);
						LogUtils.I("TAG", "TransactionInfoActivity params endTime----"
								+ endTime);
					}
				} else {
					params.addBodyParameter("data.tradeType", "2");
					params.addBodyParameter("pos.transType", "4");
				}

				
				params.addBodyParameter("pageNum",
						String.valueOf(currentIndex));
				LogUtils.I("TAG", " TransactionInfoActivity params currentIndex="
						+ String.valueOf(currentIndex));
				
				params.addBodyParameter("numPerPage", PAGES);
				params.addBodyParameter("sign", sign);
				x.http().post(params,
						new Callback.CommonCallback<PosTradeResp>() {

							@Override
							public void onCancelled(Callback.CancelledException cex) {
							}

							@Override
							public void onSuccess(PosTradeResp result) {
								if (result != null) {
									LogUtils.I("TAG", "我走到这里来了，高不高心啊");
									PosTradeData datas = result.getData();
									if (datas.getList() != null
											&& !datas.getList().isEmpty()) {
										LogUtils.I("TAG", "datas.getList() != NULL");
										// Page 1 means a fresh load, so earlier rows are dropped
										// before the new ones are appended.
										if (currentIndex == 1) {
											posList = null;
										}
										posList = TUtils.addData(posList,
												datas.getList());
										mExAdapter.setList(posList);
									} else {
										LogUtils.I("TAG", "datas.getList()==NULL");
										// On an empty page the increment is undone, so the next
										// pull-up asks for the same page again; e.g. a pull-up to
										// page 4 that returns nothing sets the counter back to 3.
										// If the first page is empty the counter falls to 0 and
										// the default background is shown.
										currentIndex = currentIndex > 0 ? currentIndex - 1
												: currentIndex;
										if (currentIndex == 0) {
											LogUtils.I("TAG", "currentIndex ==1");
											mDefaultBackg.setVisibility(View.VISIBLE);
										}
									}
								}
							}

							@Override
							public void onFinished() {
								// Runs after success, error or cancel, so the pull animation ends
								// in every case.
								mRefreshListView.onRefreshComplete();
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								LogUtils.I("TAG", "onError" + ex.toString());
								// The counter only steps back when it is above 1, so a failed
								// first page keeps it at 1; the default background appears only
								// when no rows have been loaded yet.
								currentIndex = currentIndex > 1 ? currentIndex - 1
										: currentIndex;
								if (null == posList || posList.isEmpty()) {
									// 默认背景view
									mDefaultBackg.setVisibility(View.VISIBLE);
								}
							}
						});
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带下拉刷新头部，位置需减一
		PosTradeItemBean itemBean = (PosTradeItemBean) mExAdapter
				.getItem(position - 1);
		if (itemBean != null) {
			Intent detailIntent = new Intent(TransactionInfoActivity.this,
					TransactionDetailActivity.class);
			detailIntent.putExtra("PosTradeItemBean", itemBean);
			startActivity(detailIntent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_imageview:// 左边标题
			finish();
			break;
		case R.id.title_right_imageview:// 筛选跳转
			startActivity(new Intent(TransactionInfoActivity.this,
					FilterInquireActivity.class));
			break;
		default:
			break;
		}
		finish();
	}

	/**
	 * Draws the rows of posList; setList keeps the caller's list reference rather than a copy, so
	 * later changes to that list appear on the next refresh.
	 */
	class PosInfoExAdapter extends BaseAdapter {

		private List<PosTradeItemBean> list = new ArrayList<PosTradeItemBean>();

		public void setList(List<PosTradeItemBean> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a new view is inflated and its child views are cached in a
			// ViewHolder tag, while a reused view reads that holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater
						.from(TransactionInfoActivity.this.getContext())
						.inflate(R.layout.pos_info_item_listview, parent, false);
				holder.mDate = (TextView) convertView
						.findViewById(R.id.trans_date);
				holder.mState = (TextView) convertView
						.findViewById(R.id.trans_state);
				holder.mType = (TextView) convertView
						.findViewById(R.id.trans_type);
				holder.mFund = (TextView) convertView
						.findViewById(R.id.trans_fund);
				holder.mProcessFee = (TextView) convertView
						.findViewById(R.id.trans_process_fee);
				holder.mSubsidyFee = (TextView) convertView
						.findViewById(R.id.trans_subsidy_fee);
				holder.mRealIntoFund = (TextView) convertView
						.findViewById(R.id.trans_real_into_fund);
				holder.mBankFeeLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_process_fee);
				holder.mSupportFeeLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_subsidy_fee);
				holder.mRealFundLayout = (RelativeLayout) convertView
						.findViewById(R.id.layout_real_into_fund);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (list != null) {
				PosTradeItemBean posBean = list.get(position);
				holder.mDate.setText(posBean.getTransDateTime());
				if(null != posBean.getTransType()){
					LogUtils.I("NSB02", "TransType = "+posBean.getTransType());
					// Both branches set the visibility of all three fee layouts, so a recycled row
					// from the other branch does not keep the wrong state. Consumption rows show a
					// "+" amount in orange plus the fee rows; all other types show "-" and hide
					// the fee rows.
					if ("消费".equals(posBean.getTransType())) {
						holder.mBankFeeLayout.setVisibility(View.VISIBLE);
						holder.mSupportFeeLayout.setVisibility(View.VISIBLE);
						holder.mRealFundLayout.setVisibility(View.VISIBLE);
	
						// 结算标志为 2 时显示结算金额，否则显示待结算
						if(posBean.getNeedSettle() == 2){
							holder.mProcessFee.setText(NumberFormatUtils.MoneyFormat(posBean.getBankfee()));
							holder.mSubsidyFee.setText(NumberFormatUtils.MoneyFormat(posBean.getSupportfee()));
							holder.mRealIntoFund.setText(NumberFormatUtils.MoneyFormat(posBean.getAckamt()));
						}else{
							holder.mProcessFee.setText("待结算");
							holder.mSubsidyFee.setText("待结算");
							holder.mRealIntoFund.setText("待结算");
						}
						
						holder.mFund.setText("+ " + posBean.getAmount()+"/元");
						holder.mFund.setTextColor(getResources().getColor(R.color.color_orange));
					} else {
						holder.mFund.setText("-" + posBean.getAmount()+"/元");
						holder.mFund.setTextColor(getResources().getColor(R.color.color_text_bottom_checked));
						holder.mBankFeeLayout.setVisibility(View.GONE);
						holder.mSupportFeeLayout.setVisibility(View.GONE);
						holder.mRealFundLayout.setVisibility(View.GONE);
					}
				}
				// The type text is set outside the null check, so it is assigned even when the
				// type is null.
				holder.mType.setText(posBean.getTransType());
			}
			return convertView;
		}

		class ViewHolder {
			TextView mDate;
			TextView mState;
			TextView mType;
			TextView mFund;
			TextView mProcessFee;
			TextView mSubsidyFee;
			TextView mRealIntoFund;
			RelativeLayout mBankFeeLayout;
			RelativeLayout mSupportFeeLayout;
			RelativeLayout mRealFundLayout;
		}
	}
}
