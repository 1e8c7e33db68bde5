/*
 * Posts a mobile number and a vcode to forgetpw/authCode on the uc host, with appName and version
 * named for signing.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 忘记密码：校验验证码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "forgetpw/authCode/app", signs = {
        "appName", "version"
})
public class ForgetPWAuthCodeReq extends BaseRequest {
    // Both fields stay null until set. ForgetPWSendCodeReq and ForgetPWEditPWReq hold their own
    // separate mobile fields, so nothing here keeps the three equal.
    private String mobile;
    private String vcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
