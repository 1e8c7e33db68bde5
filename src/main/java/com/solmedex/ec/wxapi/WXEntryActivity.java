/*
 * Handles WeChat SDK callbacks for login and share, routing both first launches and reused
 * instances through ECApplication.wxapi into onResp. onResp picks a message by error code and
 * response type, broadcasts share outcomes, passes a login code to TUtils.getToken, then finishes.
 */
package com.solmedex.ec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solmedex.ec.R;
import com.solmedex.ec.app.ECApplication;
import com.solmedex.ec.utils.LogUtils;
import com.solmedex.ec.utils.TUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// Response types: 1 = auth (login), 2 = send message (share)
	private static final int TYPE_SENDAUTH = 1;
	private static final int TYPE_SENDMESSAGE_TO_WX = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ECApplication.wxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the newest callback when the activity is reused
		// rather than recreated.
		setIntent(intent);
		ECApplication.wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Stays 0 when the response type is neither auth nor share; it is only used for the toast
		// on non-OK codes.
		int result = 0;
		LogUtils.I("WXEntryActivity","微信回调:"+resp.errCode+resp.errStr);
		int type = resp.getType();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				if(type==TYPE_SENDMESSAGE_TO_WX){
					result = R.string.wx_share_deny;
					Intent in=new Intent();
					in.setAction("com.solmedex.ec.share.wxapi.sharefail");
					// Only a denied share is broadcast; a cancelled or unknown share sends
					// nothing.
					sendBroadcast(in);
				}else if(type==TYPE_SENDAUTH){
					result = R.string.wx_login_deny;
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if(type==TYPE_SENDMESSAGE_TO_WX){
					result = R.string.wx_share_cancel;
				}else if(type==TYPE_SENDAUTH){
					result = R.string.wx_login_cancel;

				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				LogUtils.I("WXEntryActivity","type:"+type);
				if(type==TYPE_SENDMESSAGE_TO_WX){
					result = R.string.wx_share_success;
					Intent in=new Intent();
					in.setAction("com.solmedex.ec.share.wxapi.sharesucsee");
					sendBroadcast(in);
				}else if(type==TYPE_SENDAUTH){
					result = R.string.wx_login_success;
					// The cast relies on type 1 being the auth response; its code is passed on
					// with "2" and this activity.
					TUtils.getToken(((SendAuth.Resp)resp).code,"2",this);
				}
				break;
			default:
				if(type==TYPE_SENDMESSAGE_TO_WX){
					result = R.string.wx_share_unknown;
				}else if(type==TYPE_SENDAUTH){
					result = R.string.wx_login_unknown;
				}
				break;
		}
		// Success gets no toast; it is signalled by the broadcast or the token call instead.
		if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
		overridePendingTransition(R.anim.change_in, R.anim.change_out);
		// No layout is ever set, and the activity always finishes after one response.
		finish();
	}
}
