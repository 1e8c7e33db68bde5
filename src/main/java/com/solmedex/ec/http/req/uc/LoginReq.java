/*
 * Carries userName and password for user/login on the uc host. The annotation names only appName
 * and version as signs, so neither credential field is in that list.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 登录
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/login/app", signs = {
        "appName", "version"
})
public class LoginReq extends BaseRequest {
    // Stored and returned exactly as set. This class does no trimming, hashing or empty check.
    private String password;
    private String userName;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
