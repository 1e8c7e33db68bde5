/*
 * Sends email, headimg and nickname to user/updateInfo on the uc host, with appName and version
 * named for signing.
 */
package com.solmedex.ec.http.req.uc;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 修改用户信息
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_UC_Base_URL, path = "user/updateInfo/app", signs = {
        "appName", "version"
})
public class UserInfoUpdateReq extends BaseRequest {
    // All three start as null, and each setter works on its own, so a request can carry only some
    // of them. How a null field is treated is not decided in this class.
    private String email;
    private String headimg;
    private String nickname;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
