/*
 * Asks the account host to resend a binding code. The request is identified only by vcodeKey,
 * along with the three signed base fields.
 */
package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 重发绑卡验证码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/bankcard/reSendCode/app", signs = {
        "appName", "version", "token"
})
public class AcctBankCardReSendCodeReq extends BaseRequest {
    // The same field name that AcctBankCardAuthCodeReq sends with the typed code.
    private String vcodeKey;

    public String getVcodeKey() {
        return vcodeKey;
    }

    public void setVcodeKey(String vcodeKey) {
        this.vcodeKey = vcodeKey;
    }
}
