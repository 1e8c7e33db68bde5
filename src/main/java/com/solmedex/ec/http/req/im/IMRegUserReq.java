/*
 * Goes to the NSB_IM_Base_URL host's user/reg/app path with one boolean flag of its own.
 * SignParamsBuilder is the builder, and appName, version and token are listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 注册聊天用户，取聊天token
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "user/reg/app", signs = {
        "appName", "version", "token"
})
public class IMRegUserReq extends BaseRequest {
    // Defaults to false; its getter uses the isX form rather than getX.
    private boolean remote;

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }
}
