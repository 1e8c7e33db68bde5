/*
 * Sends both the old and the new value together to spw/edit on the uc host.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改安全密码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "spw/edit/app", signs = {
        "appName", "version"
})
public class SPWEditReq extends BaseRequest {
    // nowSecurityPwd holds the new value and oldSecurityPwd the current one. Nothing here checks
    // that they differ or are non-empty, so mixing up the two setters would send them reversed
    // with no error.
    private String nowSecurityPwd;
    private String oldSecurityPwd;

    public String getNowSecurityPwd() {
        return nowSecurityPwd;
    }

    public void setNowSecurityPwd(String nowSecurityPwd) {
        this.nowSecurityPwd = nowSecurityPwd;
    }

    public String getOldSecurityPwd() {
        return oldSecurityPwd;
    }

    public void setOldSecurityPwd(String oldSecurityPwd) {
        this.oldSecurityPwd = oldSecurityPwd;
    }
}
