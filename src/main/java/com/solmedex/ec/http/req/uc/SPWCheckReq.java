/*
 * Sends securitypassword together with a bizCode to spw/check on the uc host, with appName and
 * version named for signing.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 校验安全密码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "spw/check/app", signs = {
        "appName", "version"
})
public class SPWCheckReq extends BaseRequest {
    // A free String. This class has no list of allowed values, so the caller chooses what to send.
    private String bizCode;
    // The field and its accessors use the all-lowercase spelling, so the bean property is
    // securitypassword, not securityPassword.
    private String securitypassword;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getSecuritypassword() {
        return securitypassword;
    }

    public void setSecuritypassword(String securitypassword) {
        this.securitypassword = securitypassword;
    }
}
