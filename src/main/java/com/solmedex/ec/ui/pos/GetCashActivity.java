/*
 * Lets the user either withdraw a typed amount or pay back a POS fee whose id and amount arrive in
 * the launching Intent, with id -1 selecting withdrawal. loadData reads the stored user and the
 * extras, and locks the input in fee mode. The confirm click either posts the fee payment at once,
 * or validates the amount, opens a password popup, checks the pay password with the server and,
 * only on approval, posts the withdrawal. userName, amount, sign, datas, msgInfo and popwindow are
 * shared across these steps, so the click must set amount before getCash reads it.
 */
package com.solmedex.ec.ui.pos;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.xutils.common.Callback;
import com.app.xutils.http.RequestParams;
import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.base.BaseActivity;
import com.solmedex.ec.db.UserDaoUtil;
import com.solmedex.ec.http.resp.BaseResponse;
import com.solmedex.ec.http.resp.pos.CheckPayPswdResp;
import com.solmedex.ec.http.resp.uc.LoginResp;
import com.solmedex.ec.ui.popwindow.InputPasswordPopWindow;
import com.solmedex.ec.utils.DESMD5Utils;
import com.solmedex.ec.utils.EditUtils;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.NumberFormatUtils;
import com.solmedex.ec.utils.ToastUtils;
import com.solmedex.ec.view.TitleBarView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 提现 / 补缴手续费
 */
public class GetCashActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Key passed to DESMD5Utils.doDESEncode for every encoded field in the three requests; the
	 * signed map and the request body encode with it separately, so both must use the same key.
	 */
	private static final String DES_KEY = "YOUR_DES_KEY";

	private TitleBarView mTitle ;
	private EditText mInputCash ;
	private TextView mActionSure ;
	private TextView mActionTitle ;
	private String userName ;
	/**
	 * Holds the text as typed, then the NumberFormatUtils result from checkInputContent; getCash
	 * sends this replaced value.
	 */
	private String amount ;

	private BaseResponse.MsgResponse msgInfo ;
	private CheckPayPswdResp.CheckPayPasWData datas ;
	private String sign ;

	/**
	 * Created anew on each confirm click in withdrawal mode; getCash dismisses it after a
	 * successful withdrawal or a network error.
	 */
	private InputPasswordPopWindow popwindow ;
	/**
	 * Fee record id from the Intent: -1 means withdrawal mode, any other value means fee payback
	 * mode.
	 */
	private int mId;
	private double mAmount ;

	/**
	 * Pass id -1 for withdrawal, or a fee id with its amount for payback. FLAG_ACTIVITY_SINGLE_TOP
	 * makes Android reuse an instance already at the top of the stack instead of adding another.
	 */
	public static void startActivityex(Context context, int id, double amount) {
		Intent intent = new Intent(context, GetCashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("id", id);
		intent.putExtra("amount", amount) ;
		context.startActivity(intent);
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_cash_get ;
	}

	@Override
	protected void findView() {
		mTitle = (TitleBarView) $(R.id.get_cash_title) ;
		mInputCash = (EditText) $(R.id.cash_input_et) ;
		mActionSure = (TextView) $(R.id.sure_textView) ;
		mActionTitle = (TextView) $(R.id.cash_title) ;
	}

	@Override
	protected void regListener() {
		mTitle.setLeftClick(this);
		mActionSure.setOnClickListener(this) ;
		mInputCash.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, EditUtils checks the focused view against the touch point, so
		// tapping outside the field closes the keyboard; the event still goes on to super.
		if (ev.getAction() == MotionEvent.ACTION_DOWN){
			View v = getCurrentFocus();
			if (EditUtils.isShouldHideKeyboard(v, ev)) {
				EditUtils.hideKeyboard(v.getWindowToken(), this);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void loadData() {
		mTitle.setTitleTextColor(getResources().getColor(R.color.color_text_nick));
		mTitle.setTitleTextSize(18);
		mTitle.setBackgroundColor(getResources().getColor(R.color.color_head_top_title));


		// Mode setup runs only when a stored user exists, because every request needs userName.
		LoginResp userInfo = UserDaoUtil.getUser();
		if (userInfo != null){
			LogUtils.I("TAG", "userInfo" + userInfo);
			userName = userInfo.getUserName() ;
			mId = getIntent().getIntExtra("id", -1);
			mAmount = getIntent().getDoubleExtra("amount", -1);
			LogUtils.I("NSB02","mId = == ="+mId);

			// Fee mode: the amount comes from the Intent and the field is disabled and
			// unfocusable. For example, amount 12.5 is shown as "12.5".
			if (mId!=-1){
				mInputCash.setEnabled(false);
				mInputCash.setFocusable(false);
				if (mAmount!=-1){
					mInputCash.setText(""+mAmount);
				}
				mActionTitle.setText("补缴手续费金额");
				mTitle.setTitle("补缴手续费") ;
			}else {
				mActionTitle.setText("提现");
				mTitle.setTitle("提现") ;
			}
		}
	}

	@Override
	public void requestServer() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.sure_textView:
				// Fee mode skips amount validation and the password step.
				if (mId!=-1){
					payBackFund();
				}else {
					//提现
					amount = mInputCash.getText().toString().trim() ;
					// checkInputContent returns true when it rejects the input, so the popup opens
					// only on false.
					boolean isFlase = checkInputContent() ;
					if (!isFlase ){
						ShowPassWordPopwindow(v) ;
					}
				}
				break;
			case R.id.title_left_imageview:
				finish();
				break;
		}
	}

	/**
	 * Posts the encoded user name, fee id and Intent amount, with a sign computed over those same
	 * three values; the body fields must match the signed map. Code "0" closes the screen, any
	 * other code toasts the server text, and a null message does nothing.
	 */
	private void payBackFund() {

		LogUtils.I("NSB02","mId = "+mId);

		Map<String, String> map = new HashMap<String, String>();
		map.put("data.userName", DESMD5Utils.doDESEncode(userName,
				DES_KEY));
		map.put("data.id", String.valueOf(mId));
		map.put("data.amount", String.valueOf(mAmount));
		sign = DESMD5Utils.dsigndispost(map);
		RequestParams params = new RequestParams("https://mall.example/appuser/payPosFee_TradeMoney.action");
		params.addBodyParameter("data.userName",
				DESMD5Utils.doDESEncode(userName, DES_KEY));
		params.addBodyParameter("data.id", String.valueOf(mId));
		params.addBodyParameter("data.amount", String.valueOf(mAmount));
		params.addBodyParameter("sign", sign);
		x.http().post(params, new Callback.CommonCallback<CheckPayPswdResp>() {
			@Override
			public void onSuccess(CheckPayPswdResp result) {
				BaseResponse.MsgResponse msgResponse = result.getMsg();
				if (msgResponse != null){
					String code = msgResponse.getCode();
					if (code != null && "0".equals(code)) {
						finish();
					} else {
						ToastUtils.show(getContext(), msgResponse.getText());
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtils.show(getContext(), "网络异常，请稍后重试");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

		});
	}


	/**
	 * Returns true to mean rejected. Null, empty or leading-dot input is refused before
	 * formatting. Otherwise amount is replaced by the formatted value, which is refused when it
	 * equals "0.00" or parses above 50000; 60000 is refused, while 50000 passes.
	 */
	private boolean checkInputContent() {
		boolean isFalse = true ;
		if (amount == null || amount.isEmpty() || amount.startsWith(".")){
			ToastUtils.show(getContext(), "请输入正确的金额！");
		}else {
			amount = NumberFormatUtils.NumberFormat(amount) ;
			if (amount.equals("0.00")){
				ToastUtils.show(getContext(), "输入的金额太小！");
			}else if (Double.parseDouble(amount) > 50000){
				ToastUtils.show(getContext(), "输入的金额不能大于5万！");
			}else if ("".equals(amount)){
				ToastUtils.show(getContext(), "提现金额不能为空");
			}else {
				isFalse = false ;
			}
		}
		return isFalse ;
	}

	/**
	 * Shows the popup below the confirm button; the password it collects goes to CheckPassWord.
	 */
	private void ShowPassWordPopwindow(View v) {
		popwindow = new InputPasswordPopWindow(getContext());

		popwindow.showAsDropDown(v);

		popwindow.setOnPopWindowDismissListener(new InputPasswordPopWindow.OnPopWindowDismissListener() {
			@Override
			public void onInputFinish(String psw) {
				LogUtils.I("TAG", "ShowPassWordPopwindow（）");
				CheckPassWord(psw);
			}
		});
	}

	/**
	 * Runs only when both user name and password are non-empty, and encodes and signs both.
	 * getCash runs only when the response, its data and its message exist, the code is "0" and the
	 * state is 1. Any other state toasts the data message; another code gives no feedback.
	 */
	private void CheckPassWord(String psw) {
		if (!"".equals(userName) && !userName.isEmpty() && !"".equals(psw) && !psw.isEmpty()) {
			Map<String, String> map = new HashMap<String, String>() ;
			map.put("data.userName", DESMD5Utils.doDESEncode(userName,
					DES_KEY)) ;
			map.put("data.payPwd", DESMD5Utils.doDESEncode(psw, DES_KEY)) ;
			sign = DESMD5Utils.dsigndispost(map) ;
			RequestParams params = new RequestParams("https://mall.example/appuser/validatePayPwd_User.action");
			params.addBodyParameter("data.userName",
					DESMD5Utils.doDESEncode(userName, DES_KEY)) ;
			params.addBodyParameter("data.payPwd",
					DESMD5Utils.doDESEncode(psw, DES_KEY)) ;
			params.addBodyParameter("sign", sign) ;
			x.http().post(params, new Callback.CommonCallback<CheckPayPswdResp>() {
				@Override
				public void onSuccess(CheckPayPswdResp result) {
					if (result != null) {
						datas = result.getData();
						msgInfo = result.getMsg();
						if (datas != null && msgInfo != null) {
							if ("0".equals(msgInfo.getCode())) {
								if (datas.getState() == 1){
									getCash() ;
								}else {
									ToastUtils.show(getContext(), datas.getMsg());
								}
							}
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					ToastUtils.show(getContext(), "网络异常，请稍后重试");
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		}
	}


	/**
	 * Sends the amount unencoded, signed together with the encoded user name. Code "0" toasts,
	 * dismisses the popup and closes the screen; any other code only toasts and leaves the popup
	 * open.
	 */
	private void getCash(){
		if (!"".equals(userName) && !userName.isEmpty() && !"".equals(amount) && !amount.isEmpty()){
			Map<String, String > map = new HashMap<String, String>() ;
			map.put("data.userName", DESMD5Utils.doDESEncode(userName,
					DES_KEY)) ;
			map.put("data.amount", amount) ;
			sign = DESMD5Utils.dsigndispost(map) ;
			RequestParams params = new RequestParams("https://mall.example/appuser/drawCashB_TradeMoney.action");
			params.addBodyParameter("data.userName",
					DESMD5Utils.doDESEncode(userName, DES_KEY)) ;
			params.addBodyParameter("data.amount", amount) ;
			params.addBodyParameter("sign", sign) ;
			x.http().post(params, new Callback.CommonCallback<CheckPayPswdResp>() {
				@Override
				public void onSuccess(CheckPayPswdResp result) {
					if (result != null){
						datas = result.getData() ;
						msgInfo = result.getMsg() ;
						if (datas != null && msgInfo != null){
							if ("0".equals(msgInfo.getCode())){
								ToastUtils.show(getContext(), msgInfo.getText());
								popwindow.dismiss();
								finish();
							}else {
								ToastUtils.show(getContext(), msgInfo.getText());
							}
						}
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					popwindow.dismiss();
					ToastUtils.show(getContext(), "网络异常，请稍后重试");
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

				}

				@Override
				public void onFinished() {

				}
			});
		}
	}
}
