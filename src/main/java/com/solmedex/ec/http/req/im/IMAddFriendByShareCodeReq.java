/*
 * Sends a share code to the NSB_IM_Base_URL host's friend/addByShareCode/app path, with
 * SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按分享码加好友
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/addByShareCode/app", signs = {
        "appName", "version", "token"
})
public class IMAddFriendByShareCodeReq extends BaseRequest {
    // Null until set; the accessors neither trim nor check the code.
    private String shareCode;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
