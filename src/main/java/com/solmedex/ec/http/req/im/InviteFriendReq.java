/*
 * Sends one friendId to the NSB_IM_Base_URL host's friend/invite/app path, with SignParamsBuilder
 * as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 邀请好友
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/invite/app", signs = {
        "appName", "version", "token"
})
public class InviteFriendReq extends BaseRequest {
    // Reads 0 when unset because it is a primitive int.
    private int friendId;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }
}
