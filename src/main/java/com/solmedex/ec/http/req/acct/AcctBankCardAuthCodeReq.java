/*
 * Carries the code the user typed, together with its vcodeKey, to acct/bankcard/authCode/app on
 * the account host.
 */
package com.solmedex.ec.http.req.acct;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 绑卡验证码校验
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/bankcard/authCode/app", signs = {
        "appName", "version", "token"
})
public class AcctBankCardAuthCodeReq extends BaseRequest {
    private String vcode;
    // AcctBankCardReSendCodeReq carries a field with the same name.
    private String vcodeKey;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVcodeKey() {
        return vcodeKey;
    }

    public void setVcodeKey(String vcodeKey) {
        this.vcodeKey = vcodeKey;
    }
}
