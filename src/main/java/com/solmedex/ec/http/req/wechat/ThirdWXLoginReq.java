/*
 * Sends the single code value to third/wxLogin on the uc host, with appName and version named for
 * signing.
 */
package com.solmedex.ec.http.req.wechat;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 微信登录
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "third/wxLogin/app", signs = {
        "appName", "version"
})
public class ThirdWXLoginReq extends BaseRequest {
    // Null until setCode is called. The class does not check it.
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
