/*
 * Asks the uc host, via forgetpw/sendCode, to send a code to mobile, passing vCode along with it.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 忘记密码：发送验证码，vCode为图形验证码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "forgetpw/sendCode/app", signs = {
        "appName", "version"
})
public class ForgetPWSendCodeReq extends BaseRequest {
    private String mobile;
    // The accessors are getvCode and setvCode, with a lowercase v. Under JavaBeans naming this
    // maps to a property named vCode, matching the field. Renaming them to getVCode would change
    // the property name to VCode.
    private String vCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }
}
