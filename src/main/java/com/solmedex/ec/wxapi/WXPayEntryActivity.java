/*
 * Receives WeChat SDK callbacks after a pay request, tells the user and in-app listeners the
 * outcome, then closes. The application's shared SDK API hands each launching or reused intent to
 * this handler, which calls onResp. onResp picks a message from the error code and response type.
 * It shows a toast unless the result succeeded, opens SuccessActivity after a successful payment,
 * and sends "1" or "0" as a local broadcast on action "com.ec.wechat" before finishing.
 */
package com.solmedex.ec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.ui.user.SuccessActivity;
import com.solmedex.ec.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	// Response type of a WeChat pay request
	private static final int TYPE_PAY_BY_WX = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.wxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it and not the one the reused
		// activity was first started with.
		setIntent(intent);
		ECApplication.wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		LogUtils.I("WXPayEntryActivity", "errCode:"+resp.errCode);
		int type = resp.getType();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (type== TYPE_PAY_BY_WX) {
					result = R.string.wx_pay_cancel;
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (type== TYPE_PAY_BY_WX) {
					result = R.string.wx_pay_success;
					startActivity(new Intent(this, SuccessActivity.class));
				}
				break;
			default:
				if (type== TYPE_PAY_BY_WX) {
					result = R.string.wx_pay_unknown;
				}
				break;
		}
		// A successful result shows no toast; for a payment, SuccessActivity is shown instead.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		if (type == TYPE_PAY_BY_WX) {
			// For example, ERR_OK sends "1", while a user cancel or any other error code sends
			// "0".
			sendBroadcastToPay(resp.errCode == BaseResp.ErrCode.ERR_OK ? "1" : "0");
		}
		overridePendingTransition(R.anim.change_in, R.anim.change_out);
		finish();
	}

	private void sendBroadcastToPay(String result) {
		Intent intent = new Intent();
		intent.setAction("com.ec.wechat");
		intent.putExtra("result", result);
		// A local broadcast reaches only receivers registered within this app's process.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		LogUtils.I("EC", "sendBroadcastToPay---=--");
	}
}
