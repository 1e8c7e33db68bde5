/*
 * Gathers what the fspw/modify call needs: a codeKey, an ID card number, a real name and the new
 * secPassword. All four are plain Strings with no checks in this class, and only appName and
 * version are named for signing.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 忘记安全密码：重设
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "fspw/modify/app", signs = {
        "appName", "version"
})
public class FSPWModifyReq extends BaseRequest {
    // Taken as given. Nothing in this class ties codeKey to FSPWCheckCodeReq or to any response,
    // so the caller must supply the value itself.
    private String codeKey;
    private String idCard;
    private String realName;
    private String secPassword;

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSecPassword() {
        return secPassword;
    }

    public void setSecPassword(String secPassword) {
        this.secPassword = secPassword;
    }
}
