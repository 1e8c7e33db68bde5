/*
 * Names one friend by friendid for the NSB_IM_Base_URL host's friend/add/app path, with
 * SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 加好友
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/add/app", signs = {
        "appName", "version", "token"
})
public class IMAddUserReq extends BaseRequest {
    // This is a primitive int, so it holds 0 if the setter is never called.
    private int friendid;

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }
}
