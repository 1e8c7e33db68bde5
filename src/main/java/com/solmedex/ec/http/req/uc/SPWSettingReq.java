/*
 * Sends a single securityPwd to spw/setting on the uc host. Unlike SPWEditReq, it carries no old
 * value.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 设置安全密码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "spw/setting/app", signs = {
        "appName", "version"
})
public class SPWSettingReq extends BaseRequest {
    // Null until set. No length or format rule is applied in this class.
    private String securityPwd;

    public String getSecurityPwd() {
        return securityPwd;
    }

    public void setSecurityPwd(String securityPwd) {
        this.securityPwd = securityPwd;
    }
}
