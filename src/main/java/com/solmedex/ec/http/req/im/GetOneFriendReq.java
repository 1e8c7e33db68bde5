/*
 * Asks the NSB_IM_Base_URL host's friend/getOne/app path about one friend, chosen by friendId,
 * with SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 单个好友查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/getOne/app", signs = {
        "appName", "version", "token"
})
public class GetOneFriendReq extends BaseRequest {
    // Defaults to 0 when never set, since it is a primitive int.
    private int friendId;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }
}
