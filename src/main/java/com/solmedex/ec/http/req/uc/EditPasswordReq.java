/*
 * Holds the old and new login passwords for one call to user/editPassword on the uc host, with
 * only appName and version named for signing.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改登录密码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/editPassword/app", signs = {
        "appName", "version"
})
public class EditPasswordReq extends BaseRequest {
    // Both values are plain Strings kept exactly as set. This class checks neither null, length
    // nor whether the two differ, so any such rule must be applied before the setters.
    private String newPw;
    private String oldPw;

    public String getNewPw() {
        return newPw;
    }

    public void setNewPw(String newPw) {
        this.newPw = newPw;
    }

    public String getOldPw() {
        return oldPw;
    }

    public void setOldPw(String oldPw) {
        this.oldPw = oldPw;
    }
}
