/*
 * Carries codeKey, mobile and the new password for the forgetpw/editPw call on the uc host. Only
 * appName and version are listed for the signature.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 忘记密码：重设密码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "forgetpw/editPw/app", signs = {
        "appName", "version"
})
public class ForgetPWEditPWReq extends BaseRequest {
    // No check links codeKey to mobile or to any earlier response. Each of the three fields is
    // sent exactly as set, and each stays null if its setter is skipped.
    private String codeKey;
    private String mobile;
    private String password;

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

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
}
