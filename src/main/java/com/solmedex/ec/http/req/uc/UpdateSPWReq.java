/*
 * Sends a new password to spw/update on the uc host, along with a secretQuestionKey and a vcode.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按密保重设安全密码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "spw/update/app", signs = {
        "appName", "version"
})
public class UpdateSPWReq extends BaseRequest {
    // The class adds nothing to this value: it is sent exactly as set.
    private String password;
    // Passed through unchanged. Nothing here links it to CheckSPWQuestionReq or to any response,
    // so the caller must supply the key itself.
    private String secretQuestionKey;
    private String vcode;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecretQuestionKey() {
        return secretQuestionKey;
    }

    public void setSecretQuestionKey(String secretQuestionKey) {
        this.secretQuestionKey = secretQuestionKey;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
