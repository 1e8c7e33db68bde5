/*
 * Registers in a single call by sending mobile, password and vcode to reg/simpleOne. The separate
 * reg steps use RegTwoSendCodeReq and RegThreeAuthCodeReq instead.
 */
package com.solmedex.ec.http.req.uc.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 手机号一步注册
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "reg/simpleOne/app", signs = {
        "appName", "version"
})
public class SimpleRegOneUserInfoReq extends BaseRequest {
    // Plain Strings kept exactly as set. The class checks neither the mobile format nor the
    // password length, and only appName and version are listed for signing.
    private String mobile;
    private String password;
    private String vcode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
