/*
 * Submits a vcode together with a numeric id to reg/threeAuthCode on the uc host.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 注册：校验验证码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "reg/threeAuthCode/app", signs = {
        "appName", "version"
})
public class RegThreeAuthCodeReq extends BaseRequest {
    // Declared as an int here, while RegTwoSendCodeReq declares id as a String. If one value is
    // used for both, it must be converted: Integer.parseInt on "42" gives 42, and a non-numeric
    // String throws NumberFormatException.
    private int id;
    private String vcode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
