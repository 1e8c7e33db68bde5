/*
 * Asks the uc host, via reg/twoSendCode, to send a code for the given id.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 注册：发送验证码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "reg/twoSendCode/app", signs = {
        "appName", "version"
})
public class RegTwoSendCodeReq extends BaseRequest {
    // A String, unlike the int id in RegThreeAuthCodeReq, so it is null rather than 0 until setId
    // is called.
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
