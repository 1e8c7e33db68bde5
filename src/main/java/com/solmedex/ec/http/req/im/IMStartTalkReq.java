/*
 * Opens a talk through the NSB_IM_Base_URL host's talk/start/app path, carrying a friend id and a
 * group id. SignParamsBuilder is the builder, and appName, version and token are listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 开始会话
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "talk/start/app", signs = {
        "appName", "version", "token"
})
public class IMStartTalkReq extends BaseRequest {
    // Both ids are primitive ints that default to 0, and nothing here requires one or the other to
    // be set.
    private int friendid;
    // Set independently of friendid.
    private int groupid;

    public int getFriendid() {
        return friendid;
    }

    public void setFriendid(int friendid) {
        this.friendid = friendid;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }
}
