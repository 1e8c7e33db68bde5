/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the WeChat app is absent, so a request sent
 * through sendReq is answered at once: the app's <package>.wxapi.WXPayEntryActivity (payment) or
 * .wxapi.WXEntryActivity (login, share) is started and handleIntent gives it "cancelled" (unpaid).
 * Only a test's own call to answerForTests changes that answer; a payment answered paid is also told
 * to the stand-in backend by its prepayId, as WeChat's server notice tells the shop's backend.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import standin.Standin;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_standin_type";
    private static final String EXTRA_ERR_CODE = "wxapi_standin_err_code";
    private static final String EXTRA_AUTH_CODE = "wxapi_standin_auth_code";

    private static int answerErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static String answerAuthCode;

    /** For tests only: the answer to the next requests (e.g. ERR_OK to pay, or to log in with authCode). */
    public static void answerForTests(int errCode, String authCode) {
        answerErrCode = errCode;
        answerAuthCode = authCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // This always returns true and contacts nothing; the SDK's registerApp reports
                // whether registering with an installed WeChat worked.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // The request's checkArgs is never run, and neither the appId nor checkSignature
                // is looked at, so every request is answered and true is returned; the SDK's
                // sendReq returns false when the arguments fail that check or WeChat is absent.
                String entry = req.getType() == PayReq.TYPE ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent intent = new Intent().setClassName(context, context.getPackageName() + entry)
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, answerErrCode)
                        .putExtra(EXTRA_AUTH_CODE, answerAuthCode);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (req instanceof PayReq && answerErrCode == BaseResp.ErrCode.ERR_OK) {
                    Standin.paid(((PayReq) req).prepayId);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                BaseResp resp;
                if (intent.getIntExtra(EXTRA_TYPE, 0) == PayReq.TYPE) {
                    resp = new PayResp();
                } else if (intent.getIntExtra(EXTRA_TYPE, 0) == SendMessageToWX.TYPE) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
