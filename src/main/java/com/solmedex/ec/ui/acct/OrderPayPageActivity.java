/*
 * Runs the payment screen for one regular order or a batch of poverty orders, paying from the
 * wallet balance, a bound bank card, or both. Pressing pay checks the chosen method, asks for a
 * six-digit payment password, verifies it with the server, and then either confirms a wallet-only
 * payment at once or sends an apply request. That request returns a paySn and shows the SMS code
 * row. A second press sends the code with paySn to the confirm request. The fields localFund,
 * totalPay, isUseLocalPay, the adapter's selected card and the code row's visibility carry the
 * state between these asynchronous steps.
 */
package com.solmedex.ec.ui.acct;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.OrderAddCardAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBankCardQueryReq;
import com.solmedex.ec.http.req.acct.AcctBaseInfoReq;
import com.solmedex.ec.http.req.order.OrderApplyPayReq;
import com.solmedex.ec.http.req.order.OrderConfirmPayReq;
import com.solmedex.ec.http.req.order.PayData;
import com.solmedex.ec.http.req.poverty.PovertyOrder;
import com.solmedex.ec.http.req.poverty.PovertyOrderPayApplyReq;
import com.solmedex.ec.http.req.poverty.PovertyOrderPayConfirmReq;
import com.solmedex.ec.http.req.uc.SPWCheckReq;
import com.solmedex.ec.http.resp.acct.AcctBankCardQueryResp;
import com.solmedex.ec.http.resp.acct.AcctBaseInfoResp;
import com.solmedex.ec.http.resp.order.OrderApplyPayResp;
import com.solmedex.ec.http.resp.order.OrderConfirmPayResp;
import com.solmedex.ec.http.resp.poverty.PovertyOrderPayApplyResp;
import com.solmedex.ec.http.resp.poverty.PovertyOrderPayConfirmResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.SelectPicPopupWindow;
import com.solmedex.ec.view.TitleBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 选择支付方式
 */
public class OrderPayPageActivity extends BaseActivity implements View.OnClickListener {

	private TextView overageB;
	private TextView overageZ;
	private TextView money;
	private Button yes;
	private View mAddCard;
	private View mPayCodeView;
	private Button send;
	private EditText vcodeText;
	private ListView listview;
	private OrderAddCardAdapter adapter;
	private PullToRefreshScrollView mScrollView;
	/**
	 * Backing list handed to the adapter; fresh card data reaches the list only through
	 * adapter.setData in GetBankCardData.
	 */
	private List<AcctBankCardQueryResp.AcctBankCardItem> lists = new ArrayList<AcctBankCardQueryResp.AcctBankCardItem>();
	/**
	 * Whether the wallet balance is chosen; it starts false and is flipped by the wallet row or
	 * cleared when a card alone can replace it.
	 */
	private boolean isUseLocalPay = false;
	/**
	 * Recomputed in OrderPayApplay from the adapter selection, where -1 means no card; applytToPay
	 * relies on that value.
	 */
	private boolean isUseBankCard = true;
	/**
	 * Seconds left before the resend button unlocks; reset to 60 whenever the code row is shown or
	 * hidden.
	 */
	private int time = 60;
	private static final int UPDATE_BUTTON = 1001;
	private double totalPay;
	private String orderSn;
	private String paySn;
	/**
	 * When missing or empty, OrderPayApplay sets this and useWay to "1" before they are sent with
	 * the regular-order requests.
	 */
	private String orderSNType;
	private String useWay;
	/**
	 * Chooses the Poverty* apply/confirm requests, which carry ordersnlist instead of orderSn,
	 * orderSNType and useWay.
	 */
	private boolean ispovertyorder;
	private ArrayList<String> ordersnlist;
	/**
	 * Drives the resend countdown, one tick per message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_BUTTON) {
				// Trace: ShowVcodeView sets time to 60 and posts at once, so the first tick shows
				// "59". Ticks repeat every 1000 ms down to "1", and the tick that reaches 0 resets
				// the text, restores 60 and re-enables the button.
				time--;
				if (time > 0) {
					send.setText("" + time);
					mHandler.sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);
				} else {
					send.setText("重新发送");
					time = 60;
					send.setEnabled(true);
				}
			}
		};
	};

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	};

	@Override
	protected int loadLayout() {
		return R.layout.activity_pay_page;
	}

	@Override
	protected void findView() {
		overageB = $(R.id.order_pay_num_tv);
		money = $(R.id.order_good_pay_content);
		yes = $(R.id.order_good_pay_get);
		mAddCard = $(R.id.order_pay_icon);
		send = $(R.id.order_pay_bind_send);
		mPayCodeView = $(R.id.code_view);
		vcodeText = $(R.id.order_pay_bind_codecontent);
		listview = $(R.id.pay_listview);
		title = $(R.id.pay_title);
		mScrollView = $(R.id.order_pay_sv); // 下拉刷新
		// Both pull directions reload the card list.
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new OrderAddCardAdapter(lists, this);
		listview.setAdapter(adapter);
		mSelLocal = $(R.id.view_pay_overage01);
		mSelPoverty = $(R.id.view_pay_overage02);
		selBox01 = $(R.id.sel_box_01);
		selBox02 = $(R.id.sel_box_02);
		// icon_select marks the wallet as chosen and icon_select_green as not chosen, matching the
		// toggle in onClick.
		if (isUseLocalPay) {
			selBox01.setBackgroundResource(R.drawable.icon_select);
		} else {
			selBox01.setBackgroundResource(R.drawable.icon_select_green);
		}

	}

	private TitleBarView title;
	private SelectPicPopupWindow menuWindow;
	private View mSelLocal;
	private View mSelPoverty;
	private ImageView selBox01;
	private ImageView selBox02;

	@Override
	protected void regListener() {
		title.setLeftClick(new View.OnClickListener() {
			public void onClick(View v) { // 返回
				finish();
			}
		});

		yes.setOnClickListener(this);
		mAddCard.setOnClickListener(this);
		mSelLocal.setOnClickListener(this);
		mSelPoverty.setOnClickListener(this);
		send.setOnClickListener(this);

		// 下拉刷新
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// The card request is asynchronous, so the refresh indicator is closed here
				// without waiting for the reply.
				GetBankCardData();
				mScrollView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// 获取服务器消息更新
				GetBankCardData();
				mScrollView.onRefreshComplete();
			}
		});

		// 选择支付方式
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtils.I("NSB02", "onItemClick position = " + position);
				//选择银行卡时，余额足够支付则取消余额支付
				if(isUseLocalPay && (int)(localFund * 100) > (int)(totalPay * 100)){
					isUseLocalPay = false;
					selBox01.setBackgroundResource(R.drawable.icon_select_green);
				}
				adapter.setCurSel(position);
			}
		});
	}
	
	/**
	 * Locks or unlocks the method selectors while a payment step is in progress; the pay button is
	 * enabled separately.
	 */
	private void setAllEnable(boolean state){
		mAddCard.setEnabled(state);
		mSelLocal.setEnabled(state);
		mSelPoverty.setEnabled(state);
		listview.setEnabled(state);
	}

	@Override
	protected void loadData() {
		title.setBackground(getResources().getColor(R.color.color_head_top_title));
		title.setTitle("支付");
		title.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		title.setTitleTextSize(18);
		title.setLeftImage(R.drawable.back_selector);
		Intent intent = getIntent();
		if (intent != null) {
			totalPay = intent.getDoubleExtra("totalPay", 0);
			DecimalFormat df = new DecimalFormat("######0.00");
			// Rounds the amount to two decimals through a formatted string, e.g. 19.999 becomes
			// "20.00" and then 20.0.
			totalPay = Double.parseDouble(df.format(totalPay));
			// Poverty orders arrive as a list of order numbers; regular orders arrive as a single
			// number plus type and use-way extras.
			boolean ispoverty = intent.getBooleanExtra("ispovertyorder", false);
			if (ispoverty) {
				ispovertyorder = true;
				ordersnlist = intent.getStringArrayListExtra("ordersns");
			} else {
				ispovertyorder = false;
				orderSn = intent.getStringExtra("orderSn");
				useWay = intent.getStringExtra("useWay");
				orderSNType = intent.getStringExtra("orderSNType");
			}

			// A zero amount, including a missing extra, closes the screen with a message.
			if (totalPay == 0) {
				ToastUtils.show(getContext(), "获取订单金额失败！");
				finish();
			}

			money.setText("订单总额：" + NumberFormatUtils.MoneyFormat(totalPay));
		}

		// Loads the wallet balance into localFund; until the reply arrives localFund stays 0.
		getAcctBaseInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads cards on every resume, so a card bound in OrderBankBindActivity appears on
		// return.
		GetBankCardData();
	}

	private void GetBankCardData() {
		AcctBankCardQueryReq acctBankCardQueryReq = new AcctBankCardQueryReq();
		HttpUtil.postByUser(acctBankCardQueryReq,
				new HttpBaseCallback<AcctBankCardQueryResp>() {
					@Override
					public void onSuccess(AcctBankCardQueryResp result) {
						if (HttpErrorUtil.processHttpError(getContext(),
								result)) {
							adapter.setData(result.getData());
						}
					}

					@Override
					public void onFinished() {
					}
				});
	}

	@Override
	public void requestServer() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_pay_overage01: // 钱包余额
				// Runs before the toggle, so a card chosen while the balance alone exceeds the
				// total is cleared both when turning the wallet on and when turning it off.
				if (adapter.getCurSel() != -1 && (int)(localFund * 100) > (int)(totalPay * 100)) {
					adapter.setCurSel(-1);
				}
				isUseLocalPay = !isUseLocalPay;
				if (isUseLocalPay) {
					selBox01.setBackgroundResource(R.drawable.icon_select);
				} else {
					selBox01.setBackgroundResource(R.drawable.icon_select_green);
				}
			break;
		case R.id.view_pay_overage02:
			// Only swaps the two check images; no payment flag or card selection changes here.
			selBox01.setBackgroundResource(R.drawable.icon_select_green);
			selBox02.setBackgroundResource(R.drawable.icon_select);
			break;
		case R.id.order_pay_icon: // 添加银行卡
			Intent intent2 = new Intent(this, OrderBankBindActivity.class);
			startActivity(intent2);
			break;
		case R.id.order_good_pay_get: // 支付
			// 防止快速点击
			v.setEnabled(false);
			setAllEnable(false);
			// A visible code row means the apply step already succeeded, so this press confirms
			// with the entered code.
			if (mPayCodeView.getVisibility() == View.VISIBLE) {
				if (vcodeText.getText() != null && vcodeText.getText().toString() != null
						&& !vcodeText.getText().toString().isEmpty()) {
					OrderPayConfirm();
				} else {
					ToastUtils.show(getContext(), "请填写验证码");
					yes.setEnabled(true);
					setAllEnable(true);
				}
			} else {
				OrderPayApplay();
			}
			break;

		case R.id.order_pay_bind_send: // 重新发送验证码
			LogUtils.I("NSB02", "点击发送验证码");
			// Resending reruns the whole apply path, including the password prompt, and the server
			// issues a new paySn.
			OrderPayApplay();
			v.setEnabled(false);
			break;

		default:
			break;
		}
	}

	/**
	 * Validates the chosen method before asking for the password; each rejection restores the pay
	 * button and selectors so the user can retry.
	 */
	private void OrderPayApplay() {
		// 判断有没有选择支付方式
		isUseBankCard = true;
		if (adapter.getCurSel() == -1) {
			isUseBankCard = false;
		}
		
		if(isUseLocalPay ||  isUseBankCard){
			//选择了支付方式
		}
		else{
			ToastUtils.show(getContext(), "请选择支付方式");
			yes.setEnabled(true);
			setAllEnable(true);
			return;
		}

		if(!isUseBankCard){
			// Wallet-only payment must cover the whole total in cents: localFund 20.00 against
			// totalPay 30.00 gives 2000 < 3000 and is refused.
			if(Math.round(localFund * 100) < Math.round(totalPay * 100)){
				ToastUtils.show(getContext(), "余额不足，请选择一张银行卡");
				yes.setEnabled(true);
				setAllEnable(true);
				return;
			}
		}

		if (orderSNType == null || orderSNType.isEmpty()) {
			orderSNType = "1";
		}
		if (useWay == null || useWay.isEmpty()) {
			useWay = "1";
		}
		// Anchored under the pay button; the rest of the flow continues only from the popup's
		// input-finish callback.
		ShowPassWordPopwindow(yes);
	}

	// 输入支付密码
	private void ShowPassWordPopwindow(View v) {
		InputPasswordPopWindow popwindow = new InputPasswordPopWindow(
				getContext());
		popwindow.showAsDropDown(v);
		popwindow
				.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {
					@Override
					public void onInputFinish(String psw) {
						CheckPassWord(psw);
					}
				});
	}

	// 校验密码
	private void CheckPassWord(String psw) {
		// Anything other than exactly six characters is refused before any request is sent.
		if (psw == null || psw.length() != 6) {
			ToastUtils.show(getContext(), "密码输入不完整");
			yes.setEnabled(true);
			return;
		}
		SPWCheckReq req = new SPWCheckReq();
		req.setSecuritypassword(psw);
		// The "pay" business code is sent with the password, tying the check to payment.
		req.setBizCode("pay");
		HttpUtil.postByUser(req, new HttpBaseCallback<SPWCheckOnCashResp>() {
			@Override
			public void onSuccess(SPWCheckOnCashResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					// Payment proceeds only after the server accepts the password.
					applytToPay();
				} else {
					yes.setEnabled(true);
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.I("NSB02", "+++++HttpBaseCallback:onError "
						+ ex.toString());
				yes.setEnabled(true);
			}
		});
	}

	protected void applytToPay() {
		// 当前选中的银行卡
		int sel = adapter.getCurSel();

		// A wallet-only payment skips the SMS apply step; the code row is hidden, so
		// OrderPayConfirm takes its wallet-only branch.
		if (isUseLocalPay && !isUseBankCard) {
			OrderPayConfirm();
			return;
		}

		if (ispovertyorder) {
			PovertyOrderApplyToPay();
			return;
		}

		OrderApplyPayReq req = new OrderApplyPayReq();

		if (isUseBankCard) {
			// The adapter's selected index picks the card whose id is sent with the request.
			AcctBankCardQueryResp.AcctBankCardItem card = (AcctBankCardQueryResp.AcctBankCardItem) adapter.getItem(sel);
			if (card == null) {
				LogUtils.E("NSB02", "获取银行卡信息失败");
				return;
			}
			int cardid = card.getId();
			req.setBankcardId(cardid);
			if (!isUseLocalPay) {
				req.setPayFund(totalPay);
			} else {
				// With a wallet top-up the card pays only the difference, e.g. 100.00 - 30.00 =
				// 70.00.
				req.setPayFund(totalPay - localFund);
			}
		}
		req.setOrderSn(orderSn);
		req.setOrderSNType(orderSNType);
		req.setUseWay(useWay);

		HttpUtil.postByUser(req, new HttpBaseCallback<OrderApplyPayResp>() {
			@Override
			public void onSuccess(OrderApplyPayResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					// Kept for the confirm request, which must quote this paySn with the SMS code.
					paySn = result.getPaySn();
					ShowVcodeView();
				} else {
					hideVcodeView();
				}
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.show(getContext(), "请求超时，请检查网络再重试");
				send.setText("重新发送");
				time = 60;
				send.setEnabled(true);
				hideVcodeView();
			}
		});
		// Shown before the reply with the resend button locked as "sending"; success starts the
		// countdown and failure hides the row again.
		mPayCodeView.setVisibility(View.VISIBLE);
		send.setEnabled(false);
		send.setText("正在发送..");
	}

	/**
	 * Poverty counterpart of the apply step: same card and amount rules, but keyed by the order
	 * number list.
	 */
	private void PovertyOrderApplyToPay() {
		int sel = adapter.getCurSel();
		PovertyOrderPayApplyReq req = new PovertyOrderPayApplyReq();

		if (isUseBankCard) {
			AcctBankCardQueryResp.AcctBankCardItem card = (AcctBankCardQueryResp.AcctBankCardItem) adapter.getItem(sel);
			if (card == null) {
				LogUtils.E("NSB02", "获取银行卡信息失败");
				return;
			}
			int cardid = card.getId();
			req.setBankcardId(cardid);
			if (!isUseLocalPay) {
				req.setPayFund(totalPay);
			} else {
				req.setPayFund(totalPay - localFund);
			}
		}
		req.setOrderSns(getOrderSns(ordersnlist));

		HttpUtil.postByUser(req,
				new HttpBaseCallback<PovertyOrderPayApplyResp>() {
					@Override
					public void onSuccess(PovertyOrderPayApplyResp result) {
						if (HttpErrorUtil
								.processHttpError(getContext(), result)) {
							paySn = result.getPaySn();
							ShowVcodeView();
						} else {
							hideVcodeView();
						}
					}

					@Override
					public void onFinished() {
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						ToastUtils.show(getContext(), "请求超时，请检查网络再重试");
						send.setText("重新发送");
						time = 60;
						send.setEnabled(true);
						hideVcodeView();
					}
				});
		mPayCodeView.setVisibility(View.VISIBLE);
		send.setEnabled(false);
		send.setText("正在发送..");
	}

	// 显示验证码
	protected void ShowVcodeView() {
		mPayCodeView.setVisibility(View.VISIBLE);
		time = 60;
		send.setEnabled(false);
		yes.setEnabled(true);
		mHandler.sendEmptyMessage(UPDATE_BUTTON);
	}

	// 隐藏验证码
	protected void hideVcodeView() {
		mPayCodeView.setVisibility(View.GONE);
		time = 60;
		send.setEnabled(true);
		yes.setEnabled(true);
		setAllEnable(true);
	}

	// 确认支付
	protected void OrderPayConfirm() {
		if (ispovertyorder) {
			PovertyOrderPayConfirm();
			return;
		}
		LogUtils.I("NSB02", "paySn = " + paySn);
		getLoadingDialog().show();
		String vcode = vcodeText.getText().toString();
		OrderConfirmPayReq req = new OrderConfirmPayReq();
		req.setOrderSn(orderSn);
		req.setOrderSNType(orderSNType);
		req.setUseWay(useWay);

		// 有验证码为半支付
		if (mPayCodeView.getVisibility() == View.VISIBLE) {
			req.setVcode(vcode);
			req.setPaySn(paySn);
			if(isUseLocalPay){
				//使用余额且不够支付
				if(Math.round(localFund * 100) < Math.round(totalPay * 100)){
					List<PayData> payAcctList = new ArrayList<PayData>();
					payAcctList.add(new PayData(totalPay - localFund,"1"));
					payAcctList.add(new PayData(localFund,"2"));
					req.setPayAcctList(payAcctList);
				}
			}
		} else if (isUseLocalPay) {
			//只用余额
			//余额够支付
			if((int)(localFund * 100) >= (int)(totalPay * 100)){
				List<PayData> payAcctList = new ArrayList<PayData>();
				payAcctList.add(new PayData(totalPay,"2"));
				req.setPayAcctList(payAcctList);
			}
		}
		
		HttpUtil.postByUser(req, new HttpBaseCallback<OrderConfirmPayResp>() {
			@Override
			public void onSuccess(OrderConfirmPayResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					ToastUtils.show(getContext(), "支付成功！");
					SuccessActivity.StartActivityPaySuccess(getContext());
					// After a successful payment, a user whose secret-question flag is "0" is also
					// sent to the question setup screen.
					if(UserDaoUtil.getUser() != null){
						if(UserDaoUtil.getUser().getIsSetSecretQuestion() != null){
							if(UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0")){
								SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), "addQuestion");
							}
						}
					}
					finish();
				}else{
					ToastUtils.show(getContext(), "支付失败！");
					hideVcodeView();
				}
			}

			@Override
			public void onFinished() {
				// The loading dialog opened above is closed in onFinished, after success or error.
				getLoadingDialog().dismiss();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				hideVcodeView();
			}
		});
	}

	/**
	 * Poverty counterpart of OrderPayConfirm with the same split rules, sending the order list
	 * instead of orderSn, type and use way.
	 */
	private void PovertyOrderPayConfirm() {
		LogUtils.I("NSB02", "paySn = " + paySn);
		getLoadingDialog().show();
		String vcode = vcodeText.getText().toString();
		PovertyOrderPayConfirmReq req = new PovertyOrderPayConfirmReq();
		req.setOrderSns(getOrderSns(ordersnlist));
		// 有验证码为半支付
		if (mPayCodeView.getVisibility() == View.VISIBLE) {
			req.setVcode(vcode);
			req.setPaySn(paySn);
			if(isUseLocalPay){
				//使用余额且不够支付
				if(Math.round(localFund * 100) < Math.round(totalPay * 100)){
					List<PayData> payAcctList = new ArrayList<PayData>();
					payAcctList.add(new PayData(totalPay - localFund,"1"));
					payAcctList.add(new PayData(localFund,"2"));
					req.setPayAcctList(payAcctList);
				}
			}
		} else if (isUseLocalPay) {
			//只用余额
			//余额够支付
			if((int)(localFund * 100) >= (int)(totalPay * 100)){
				List<PayData> payAcctList = new ArrayList<PayData>();
				payAcctList.add(new PayData(totalPay,"2"));
				req.setPayAcctList(payAcctList);
			}
		}
		HttpUtil.postByUser(req,
				new HttpBaseCallback<PovertyOrderPayConfirmResp>() {
					@Override
					public void onSuccess(PovertyOrderPayConfirmResp result) {
						if (HttpErrorUtil
								.processHttpError(getContext(), result)) {
							
							ToastUtils.show(getContext(), "支付成功！");
							SuccessActivity.StartActivityPaySuccess(getContext());
							if(UserDaoUtil.getUser() != null){
								if(UserDaoUtil.getUser().getIsSetSecretQuestion() != null){
									if(UserDaoUtil.getUser().getIsSetSecretQuestion().equals("0")){
										SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), "addQuestion");
									}
								}
							}
							finish();
						}else{
							ToastUtils.show(getContext(), "支付失败！");
							hideVcodeView();
						}
					}

					@Override
					public void onFinished() {
						getLoadingDialog().dismiss();
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						hideVcodeView();
					}
				});
	}

	/**
	 * Wraps each order number in a PovertyOrder; a null or empty list yields null rather than an
	 * empty list.
	 */
	private List<PovertyOrder> getOrderSns(ArrayList<String> list) {
		List<PovertyOrder> data = null;
		if (list != null && !list.isEmpty()) {
			data = new ArrayList<PovertyOrder>();
			for (String sn : list) {
				PovertyOrder order = new PovertyOrder();
				order.setOrderSn(sn);
				data.add(order);
			}
		}
		return data;
	}

	/**
	 * Wallet balance from the last account-info reply; every wallet check compares it with
	 * totalPay in cents.
	 */
	private double localFund = 0;

	private void getAcctBaseInfo() {
		AcctBaseInfoReq req = new AcctBaseInfoReq();
		HttpUtil.postByUser(req, new HttpBaseCallback<AcctBaseInfoResp>() {
			@Override
			public void onSuccess(AcctBaseInfoResp result) {
				if (HttpErrorUtil.processHttpError(getContext(), result)) {
					updateAcctView(result);
				}
			}

			@Override
			public void onFinished() {
			}

		});
	}

	protected void updateAcctView(AcctBaseInfoResp result) {
		// The value is held as a double, and all comparisons scale it by 100.
		localFund = result.getGeneralfund().doubleValue();
		overageB.setText(NumberFormatUtils.MoneyFormat(localFund));
		// A zero balance disables the wallet row so it cannot be chosen.
		if(localFund == 0){
			mSelLocal.setEnabled(false);
		}
	}

}
