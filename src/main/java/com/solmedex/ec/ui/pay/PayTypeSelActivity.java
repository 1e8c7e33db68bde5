/*
 * Lets the user pick a payment method for one order and drives that payment to the end. loadData
 * reads the order from the intent and fetches the account balance, which fills the method list. A
 * pay click goes to OrderPayApplay, which branches on the selected label: balance goes through the
 * security-password check, an SMS code and an order confirmation; Alipay hands off to ZhifubaoPay;
 * WeChat and Allinpay first ask the server for trade parameters. The Allinpay result returns
 * through onActivityResult and the WeChat result through a local broadcast, and both report
 * success with notifyState2S. Fields such as orderSn, useWay, payway, paySn and the two countdown
 * values are shared by all these callbacks.
 */
package com.solmedex.ec.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allinpay.utils.AllinPayHelper;
import com.allinpay.utils.AllinpayParam;
import com.app.pullfresh.library.PullToRefreshBase;
import com.app.pullfresh.library.PullToRefreshScrollView;
import com.solmedex.ec.R;
import com.solmedex.ec.adapter.PayTypeSelAdapter;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.bean.PayListItem;
import com.solmedex.ec.bean.WXpayItem;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.common.HttpBaseCallback;
import com.solmedex.ec.http.common.HttpUtil;
import com.solmedex.ec.http.error.HttpErrorUtil;
import com.solmedex.ec.http.req.acct.AcctBaseInfoReq;
import com.solmedex.ec.http.req.order.OrderApplyPayReq;
import com.solmedex.ec.http.req.order.OrderConfirmPayReq;
import com.solmedex.ec.http.req.order.PayData;
import com.solmedex.ec.http.req.uc.SPWCheckReq;
import com.solmedex.ec.http.req.zhifubaopay.OrderPayReq;
import com.solmedex.ec.http.req.zhifubaopay.PayStateSyncReq;
import com.solmedex.ec.http.resp.acct.AcctBaseInfoResp;
import com.solmedex.ec.http.resp.order.OrderApplyPayResp;
import com.solmedex.ec.http.resp.order.OrderConfirmPayResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.http.resp.uc.SPWCheckOnCashResp;
import com.solmedex.ec.http.resp.zhifubaopay.OrderPayResp;
import com.solmedex.ec.http.resp.zhifubaopay.PayStateSyncResp;
import com.solmedex.ec.ui.acct.OrderPageActivity;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.ui.user.SetPassWordQuestionActivity;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.JsonUtil;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;
import com.solmedex.ec.wxapi.WXUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeSelActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * What value for mHandler's countdown: each message of this kind moves the SMS resend button
	 * on by one second.
	 */
	private static final int UPDATE_BUTTON = 1001;
	private static final int REQ_YJF_PAY = 11;
	private TitleBarView title;
	private Button confirm;
	private PullToRefreshScrollView mScrollView;
	private ListView paytypelistview;
	private PayTypeSelAdapter payadapter;
	private TextView money;
	/**
	 * Order amount, already rounded to two decimals in loadData. Amount checks compare it with
	 * localFund as whole cents after scaling by 100.
	 */
	private double totalPay;    
	private List<PayListItem> paytypelist = new ArrayList<>();
	private Button btn_pay;
	private Button btn_send;
	private EditText vcodeText;
	/**
	 * Set only for a single order; the ispovertyorder branch of loadData leaves it null, and
	 * getTradeNo then stops before sending any request.
	 */
	private String orderSn; // 订单编号
	private String orderSNType;
	/**
	 * Stored by applyToPay from the apply-pay reply and sent back with the SMS code in
	 * OrderPayConfirm.
	 */
	private String paySn; // 下单验证码返回的支付流水号
	private String useWay;
	/**
	 * Set just before getTradeNo: "6" for the WeChat entry, "7" for the Allinpay entry. The reply
	 * callback branches on it again.
	 */
	private String payway; // 支付方式
	
	// 账户余额
	private double localFund;
	private ArrayList<String> ordersnlist;

	/**
	 * SP 提交支付 时的验证码 区域
	 */
	private View mPayCodeView;
	
	/**
	 * Attempt counter for notifyState2S. Each failure bumps it before the retry message, and the
	 * retry runs only while it is at most 3. The counter is shared by every call in this activity.
	 */
	private int count = 1;
	/**
	 * Reply codes that getTradeNo handles before the generic error check.
	 */
	private static final String REQUEST_RETURN_CODE_ORDER_REPEAT = "140";
	private static final String REQUEST_RETURN_CODE_REBACK_ERROR = "152";
	private static final String REQUEST_RETURN_CODE_Order_Combined = "186";
	
	
	@Override
	protected int loadLayout() {
		// 使用的布局
		return R.layout.activity_pay_type_sel;
	}

	@Override
	protected void findView() {
		title = (TitleBarView) $(R.id.pay_title);
		title.setBaseType(this, "选择付款方式");
		confirm = $(R.id.confirm);
		money = $(R.id.order_good_pay_content);

		paytypelistview = $(R.id.pay_listview);
		mScrollView = $(R.id.order_pay_sv);
		mScrollView.setMode(PullToRefreshBase.Mode.BOTH);

		payadapter = new PayTypeSelAdapter(this);
		paytypelistview.setAdapter(payadapter);

		btn_pay= $(R.id.order_good_pay_get);
		btn_send = $(R.id.order_pay_bind_send);
		vcodeText = $(R.id.order_pay_bind_codecontent);
		mPayCodeView = $(R.id.code_view);
	}

	@Override
	protected void loadData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			totalPay = intent.getDoubleExtra("totalPay", 0);
			// Rounds to two decimals through a string, e.g. 19.999 formats as "20.00" and parses
			// back as 20.0.
			totalPay = Double.parseDouble(new DecimalFormat("######0.00").format(totalPay));
			
			if (intent.getBooleanExtra("ispovertyorder", false)) {
				ordersnlist = intent.getStringArrayListExtra("ordersns");
			} else {
				orderSn = intent.getStringExtra("orderSn");
				useWay = intent.getStringExtra("useWay");
				orderSNType = intent.getStringExtra("orderSNType");
			}
			
			// finish() does not end this method, so the amount text is still set and
			// getAcctBaseInfo still runs.
			if (totalPay== 0) {
				ToastUtils.show(getContext(), "获取订单金额失败！");
				finish();
			}
			money.setText("订单总额：" + NumberFormatUtils.MoneyFormat(totalPay));
		}
		// 获取账户基本信息
		getAcctBaseInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration done in requestServer.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(wxPayReceiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The reply is JSON under the "result" extra. A parse error leaves payRes null, or leaves
		// later fields null if a key is missing, and a null payRes takes the failure branch.
		if (1356 == requestCode && data != null) {
			JSONObject json = null;
			String payRes = null;
			String payAmount = null;
			String payTime = null;
			String payOrderId = null;
			try {
				json = new JSONObject(data.getExtras().getString("result"));
				payRes = json.getString("allinpay_pay_res");
				payAmount = json.getString("payAmount");
				payTime = json.getString("payTime");
				payOrderId = json.getString("payOrderId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (payRes != null && payRes.equals("allinpay_pay_success")) {
				ToastUtils.show(this, "支付成功！");
				notifyState2S();
				SuccessActivity.StartActivityPaySuccess(this);
			} else {
				ToastUtils.show(this, "支付失败！");
			}
			Log.d("payResult", "payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
		}
	}
	
	/*
	 * 通知服务器订单支付状态失败时重试
	 */
	private Handler _mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {	
			case Notify_State_Code_Failure:
				if (count<=3) {
					notifyState2S();
				}
				break;
			}
		}
	};
	private static final int Notify_State_Code_Failure = -1;

	
	/**
	 * 通知服务器订单支付状态，失败时重试
	 */
	private void notifyState2S() {
		PayStateSyncReq req = new PayStateSyncReq();
		req.setUseWay(useWay);
		req.setOrderSn(orderSn);
		req.setPayWay("1");
		HttpUtil.postByUser(req, new HttpBaseCallback<PayStateSyncResp>() {
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				count++;
				_mHandler.sendEmptyMessage(Notify_State_Code_Failure);
			}
			
			@Override
			public void onSuccess(PayStateSyncResp result) {
				
				boolean bl = HttpErrorUtil.processHttpError(getContext(), result);
				if (bl) {
					if (result.getRetCode().equals("0")) {
						ToastUtils.show(getContext(), "发送成功");
					}else {
						count++;
						_mHandler.sendEmptyMessage(Notify_State_Code_Failure);
					}
				}
			}

			@Override
			public void onFinished() {
			}
		});

	}
	
	@Override
	protected void regListener() {
		mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mScrollView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mScrollView.onRefreshComplete();
			}
		});

		paytypelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In debug builds entry 0 is the balance. A balance under one cent truncates to 0
				// after the cent scaling (0.009 becomes 0), and selecting it is refused.
				if(Constants.isDebug){
					if (position == 0) {
						if ((int) (localFund * 100) == 0) {
							ToastUtils.show(getContext(), "余额为0不能支付");
							return;
						}
					}
				}
				// The adapter keeps the selection. Pay-time code reads it back as an index into
				// paytypelist, so both lists must keep the same order.
				payadapter.setSelPosition(position);
				
			}
		});

		confirm.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		
		btn_send.setOnClickListener(this);
	}


	/**
	 * 获取用户账户信息
	 */
	private void getAcctBaseInfo() {
		HttpUtil.postByUser(new AcctBaseInfoReq(), new HttpBaseCallback<AcctBaseInfoResp>() {

			@Override
			public void onSuccess(AcctBaseInfoResp result) {
				// The list is built only after a successful balance reply, because the balance
				// entry shows localFund.
				boolean bl = HttpErrorUtil.processHttpError(getContext(), result);
				if (bl) {
					localFund = result.getGeneralfund().doubleValue();
					initPayTypeData();
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * The list order sets the positions. With Constants.isDebug the balance is position 0 and
	 * Alipay 1; without it Alipay is 0. The label strings must match the ones OrderPayApplay
	 * compares.
	 */
	private void initPayTypeData() {
		paytypelist.clear();
		if (Constants.isDebug) {
			PayListItem szdata = new PayListItem(R.drawable.icon_localfund, "余额", "" + localFund);
			paytypelist.add(szdata);
		}

		PayListItem zfbdata = new PayListItem(R.drawable.icon_zhifubao, "支付宝", "");
		paytypelist.add(zfbdata);
		PayListItem wxdata = new PayListItem(R.drawable.weixin_pay_logo, "微信支付", "");
		paytypelist.add(wxdata);
		paytypelist.add(new PayListItem(R.drawable.icon_bankcard, "通联支付", ""));

		payadapter.setData(paytypelist);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_good_pay_get:
			PayButtonOnClick();
			break;
		case R.id.confirm:
			PayButtonOnClick();
			break;

		case R.id.order_pay_bind_send:
			LogUtils.I("EC", "点击发送验证码");
			OrderPayApplay();
			// Disabled right away so the code cannot be requested twice. ShowVcodeView's countdown
			// or an error in applyToPay turns it back on.
			v.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * 购买按钮 和本地余额支付按钮
	 */
	private void PayButtonOnClick() {
		// The button and the list stay locked while a request runs. The callbacks of the chosen
		// path unlock them again.
		btn_pay.setEnabled(false);
		setAllEnable(false);
		if (mPayCodeView.getVisibility() == View.VISIBLE) {
			if (vcodeText.getText() == null || vcodeText.getText().toString().isEmpty()) {
				ToastUtils.show(getContext(), "请填写验证码");
				btn_pay.setEnabled(true);
				return;
			}
			
			OrderPayConfirm();
		} else {
			OrderPayApplay();
		}

	}

	private void setAllEnable(boolean bl) {
		paytypelistview.setEnabled(bl);
	}

	/**
	 * 第一步 点击支付 判断 支付方式 ,并且选中的支付方式的验证是否正确 从而调用相应的支付接口
	 */

	private void OrderPayApplay() {
		if (!checkPayTypeSel()) {
			btn_pay.setEnabled(true);
			setAllEnable(true);
			return;
		}
		if (orderSNType == null || orderSNType.isEmpty()) {
			orderSNType = "1";
		}
		if (useWay == null || useWay.isEmpty()) {
			useWay = "1";
		}
		
		String text = paytypelist.get(payadapter.getSelPosition()).getText();
		if (text.equals("余额")) {
			ShowPassWordPopwindow(btn_pay);
		} else if (text.equals("支付宝")) {
			callZhifubaoPay();
		} else if (text.equals("微信支付")) {
			payway = "6";
			getTradeNo();
		} else if (text.equals("通联支付")) {
			payway = "7";
			getTradeNo();
		}
	}

	private void callYiJiFuPay(String tradeNo) {
		LogUtils.I("PayTypeSelActivity", "callYiJiFuPay  start");
		LoginResp user = UserDaoUtil.getUser();
		if (null == user) {
			return;
		}
		if (null == tradeNo) {
			return;
		}
		LogUtils.I("TAG", "----- callYiJiFuPay ----  userId----" + user.getUserId());
		try {
			LogUtils.I("PayTypeSelActivity", "callYiJiFuPay  startPay");
		} catch (Exception e) {
			LogUtils.W("EC", "e = " + e.toString());
		}
	}

	/**
	 * Every listed field must be set and the amount non-zero, or the controls are unlocked and no
	 * request is sent. onFinished unlocks them after any reply.
	 */
	private void getTradeNo() {
		if(orderSn == null || orderSNType == null || useWay == null || totalPay == 0 || payway == null){
			btn_pay.setEnabled(true);
			setAllEnable(true);
			return ;
		}
		LogUtils.I("TAG", "----- getTradeNo   payway----" + payway);
		OrderPayReq req = new OrderPayReq();
		req.setOrderSn(orderSn);
		req.setOrderSNType(orderSNType);
		req.setPayFund(totalPay);
		req.setPayway(payway);
		req.setUseWay(useWay);
		
		HttpUtil.postByUser(req, new HttpBaseCallback<OrderPayResp>() {

			@Override
			public void onSuccess(OrderPayResp result) {

				// A null reply returns here, and onFinished still unlocks the controls.
				if (result == null) {
					return;
				}
				String retCode = result.getRetCode();
				// Codes 140 and 152 only show the server message. Code 186 sends the user to the
				// order list and closes this screen. Every other code is checked for an error, and
				// only an accepted reply starts the third-party payment.
				if(retCode.equals(REQUEST_RETURN_CODE_ORDER_REPEAT)){
					ToastUtils.show(getContext(), result.getRetMsg());
				}else if(retCode.equals(REQUEST_RETURN_CODE_REBACK_ERROR)){
					ToastUtils.show(getContext(), result.getRetMsg());
				} else if (retCode.equals(REQUEST_RETURN_CODE_Order_Combined)) {
					
					ToastUtils.show(getContext(), result.getRetMsg());
					startActivity(new Intent(getContext(), OrderPageActivity.class));
					finish();
					return;
				} else if (!HttpErrorUtil.processHttpError(getContext(), result)) {
					return;
				}else {
					// 需要判断是微信还是通联 支付
					// 调用 微信
					if (payway.equals("6")) {
						// The reply's params JSON is mapped to the WeChat pay item. The outcome
						// arrives later through wxPayReceiver.
						WXpayItem resultone = JsonUtil.jsonToBean(result.getParams(), WXpayItem.class);
						WXUtil.weChatPay(getContext(), resultone);
					   // 调用 通联
					}else if (payway.equals("7")) {
						result.getTradeNo();
						callAllinpay2(result.getParams());
					}
				}
			}
			
			@Override
			public void onFinished() {
				btn_pay.setEnabled(true);
				setAllEnable(true);
			}
		});

	}
	/**
	 * Fails when nothing is selected. In debug builds it also fails when the balance entry is
	 * chosen and the balance in cents is below the amount in cents, e.g. 1234 against 2000.
	 */
	private boolean checkPayTypeSel() {
		
		
		
		if (payadapter.getSelPosition() == -1) {
			ToastUtils.show(getContext(), "请选择支付方式");
			return false;
		}
		if (Constants.isDebug) {
			
			if (paytypelist.get(payadapter.getSelPosition()).getText().equals("余额")) {

				if ((int) (localFund * 100) < (int) (totalPay * 100)) {

					ToastUtils.show(getContext(), "余额不足，请选择其他支付方式");
					return false;
				}

			}
		}
		return true;
	}

	/**
	 * The popup is anchored under the given view. When input finishes, the entered text goes to
	 * CheckPassWord.
	 */
	private void ShowPassWordPopwindow(View v) {

		InputPasswordPopWindow ipp = new InputPasswordPopWindow(getContext());
		ipp.showAsDropDown(v);
		ipp.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {

			@Override
			public void onInputFinish(String psw) {
				CheckPassWord(psw);
			}
		});
	}

	private void CheckPassWord(String pwscontent) {
		// Exactly six characters are required. A null or shorter input unlocks the controls
		// without calling the server.
		boolean bl = pwscontent == null || pwscontent.length() != 6;
		if (bl) {

			ToastUtils.show(getContext(), "密码输入不完整");
			btn_pay.setEnabled(true);
			setAllEnable(true);

			return;
		}

		SPWCheckReq spwCheckReq = new SPWCheckReq();
		spwCheckReq.setSecuritypassword(pwscontent);
		// The password is checked for the "pay" business code. Only an accepted check goes on to
		// applyToPay.
		spwCheckReq.setBizCode("pay");
		HttpUtil.postByUser(spwCheckReq, new HttpBaseCallback<SPWCheckOnCashResp>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtils.I("EC", "+++++HttpBaseCallback:onError " + ex.toString());
				btn_pay.setEnabled(true);
				setAllEnable(true);
			}

			@Override
			public void onSuccess(SPWCheckOnCashResp result) {
				boolean bl = HttpErrorUtil.processHttpError(getContext(), result);
				if (bl) {

					applyToPay();
				} else {
					btn_pay.setEnabled(true);
					setAllEnable(true);
				}
			}

			@Override
			public void onFinished() {

			}
		});
	}

	/** 第二步 提交支付 (短信函数) */
	private void applyToPay() {
		if (payadapter.getSelPosition() == 0) {

			OrderPayConfirm();

		} else {

			OrderApplyPayReq req = new OrderApplyPayReq();
			req.setOrderSn(orderSn);
			req.setOrderSNType(orderSNType);
			req.setUseWay(useWay);
			HttpUtil.postByUser(req, new HttpBaseCallback<OrderApplyPayResp>() {

				@Override
				public void onSuccess(OrderApplyPayResp result) {
					boolean bl = HttpErrorUtil.processHttpError(getContext(), result);
					if (bl) {
						paySn = result.getPaySn();
						ShowVcodeView();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.show(getContext(), "请求超时，请检查网络再重试");
					btn_send.setText("重新发送");
					// Resets the countdown so a later ShowVcodeView starts from 60 again.
					time = 60;
					btn_send.setEnabled(true);
				}

				@Override
				public void onFinished() {
				}
			});

			// The code area is shown right after the request is posted, without waiting for its
			// callback. The button reads "sending" until ShowVcodeView starts the countdown.
			mPayCodeView.setVisibility(View.VISIBLE);
			btn_send.setEnabled(false);
			btn_send.setText("正在发送..");
			

		}

	}

	/**
	 * 第三步 再次提交支付
	 * 
	 */
	private void OrderPayConfirm() {
		LogUtils.I("EC", "paySn = " + paySn);
		
		
		getLoadingDialog().show();
		
		String vcode = vcodeText.getText().toString();
		OrderConfirmPayReq orderConfirmPayReq = new OrderConfirmPayReq();
		orderConfirmPayReq.setOrderSn(orderSn);
		orderConfirmPayReq.setOrderSNType(orderSNType);
		orderConfirmPayReq.setUseWay(useWay);

		if (mPayCodeView.getVisibility() == View.VISIBLE) {

			// 当显示支付验证码,说明是SP支付,就无需判断流水号.

			orderConfirmPayReq.setVcode(vcode);
			orderConfirmPayReq.setPaySn(paySn);

			if (payadapter.getSelPosition() == 0) {
				// Short balance splits the total. Example: total 20.00 and balance 12.34 send 7.66
				// under type "1" and 12.34 under type "2".
				if ((int) (localFund * 100) < (int) (totalPay * 100)) {
					List<PayData> payAcctList = new ArrayList<>();
					payAcctList.add(new PayData(totalPay - localFund, "1"));
					payAcctList.add(new PayData(localFund, "2"));
					orderConfirmPayReq.setPayAcctList(payAcctList);
				}
			}

		} else {
			// 当验证码不可见,说明非SP支付 ,需要判断流水号和 支付方式. 当选择本地余额支付并且 余额足够的时候
			if (payadapter.getSelPosition() == 0) {
				// A balance that covers the amount sends the whole total as one type "2" entry.
				if ((int) (localFund * 100) >= (int) (totalPay * 100)) {

					List<PayData> payAcctList = new ArrayList<>();
					payAcctList.add(new PayData(totalPay, "2"));
					orderConfirmPayReq.setPayAcctList(payAcctList);
				}
			}

		}
		HttpUtil.postByUser(orderConfirmPayReq, new HttpBaseCallback<OrderConfirmPayResp>() {

			@Override
			public void onSuccess(OrderConfirmPayResp result) {

				boolean bl = HttpErrorUtil.processHttpError(getContext(), result);
				if (bl) {
					ToastUtils.show(getContext(), "支付成功！");
					SuccessActivity.StartActivityPaySuccess(getContext());
					
					LoginResp user = UserDaoUtil.getUser();
					
					// With no stored user this returns before finish(), so the activity stays open
					// behind the success screen.
					if (user == null) {
						return;
					}
					
					// A user whose question flag is "0" is sent on to set a security question
					// after paying.
					if ("0".equals(user.getIsSetSecretQuestion())) {
						SetPassWordQuestionActivity.startSetQuestionActivity(getContext(), 
								"addQuestion");
					}
					finish();
				} else {
					ToastUtils.show(getContext(), "支付失败！");
					hideVcodeView();
				}

			}

			@Override
			public void onFinished() {
				// Runs after either outcome, so the dialog opened at the start of this method is
				// always closed here.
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
	 * 显示验证码
	 */
	protected void ShowVcodeView() {
		// Starts the 60-second resend countdown and unlocks the pay button so the code can be
		// submitted.
		mPayCodeView.setVisibility(View.VISIBLE);
		time = 60;
		btn_send.setEnabled(false);
		btn_pay.setEnabled(true);
		mHandler.sendEmptyMessage(UPDATE_BUTTON);
	}
	/**
	 * 隐藏验证码窗口
	 */
	protected void hideVcodeView() {
		// Hiding the code area makes the next pay click start again through OrderPayApplay.
		mPayCodeView.setVisibility(View.GONE);
		time = 60;
		btn_send.setEnabled(true);
		btn_pay.setEnabled(true);
		setAllEnable(true);
	}

	/**
	 * Seconds left on the resend countdown. Every path that ends or restarts a countdown sets it
	 * back to 60.
	 */
	private int time = 60;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == UPDATE_BUTTON) {
				// The first message is sent with no delay, so the button shows 59 at once and then
				// 58 down to 1, one per second. At 0 the button is unlocked as "resend" and the
				// value is reset to 60.
				time--;
				if (time > 0) {
					btn_send.setText("" + time);
					mHandler.sendEmptyMessageDelayed(UPDATE_BUTTON, 1000);
				} else {
					btn_send.setText("重新发送");
					time = 60;
					btn_send.setEnabled(true);
				}
			}
		};
	};

	/**
	 * 支付宝 请求
	 */
	private void callZhifubaoPay() {

		ZhifubaoPay payDemo = ZhifubaoPay.getInstance(getContext(), "小满精品");
		payDemo.setParams(orderSn, useWay, orderSNType, totalPay);
		String orderInfo = payDemo.getOrderInfo(totalPay);
		payDemo.setOrderinfo(orderInfo);
		LogUtils.I("TAG", "  callZhifubaoPay  ");
		payDemo.pay(btn_pay);
		btn_pay.setEnabled(true);
		setAllEnable(true);
	}
	
	/**
	 * Starts an Allinpay task from local values: the amount, the current time as order date, and
	 * the given order number and product name.
	 */
	private void callAllinpay(String orderNo, String instruction) {
		AllinpayParam mAllinpay = new AllinpayParam();
		mAllinpay.setAmount(totalPay);
		mAllinpay.setOrderDate(new Date());
		mAllinpay.setOrderNo(orderNo);
		mAllinpay.setProductName(instruction);
		AllinPayHelper.getInstace().startPayTask(this, mAllinpay);
	}
	
	/**
	 * The server's params JSON becomes a map for AllinPayHelper. A parse or start exception is
	 * only printed, so no payment starts and no message is shown.
	 */
	private void callAllinpay2(String params) {
		Map paramsMap = null;
		try {
			paramsMap = JsonUtil.jsonToMap(params);
			AllinPayHelper.getInstace().startPayTask(this, paramsMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void requestServer() {
		// Listens for the "com.ec.wechat" local broadcast that wxPayReceiver handles. onDestroy
		// unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(wxPayReceiver, new IntentFilter("com.ec.wechat"));
	}

	/** WXPayEntryActivity's broadcast of the WeChat pay answer ("1" paid): a paid order is told to the server. */
	private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "1" result is reported; every other value is ignored here without a message.
			if ("1".equals(intent.getStringExtra("result"))) {
				notifyState2S();
			}
		}
	};
	
}
