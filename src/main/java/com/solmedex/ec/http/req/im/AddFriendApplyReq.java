/*
 * Carries a reply to a friend application for the NSB_IM_Base_URL host's friend/addApply/app path,
 * with SignParamsBuilder as builder and appName, version and token listed as signs. Its two fields
 * are stored and returned unchanged by plain accessors.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 处理好友申请
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/addApply/app", signs = {
        "appName", "version", "token"
})
public class AddFriendApplyReq extends BaseRequest {
    // This is a primitive int, so an unset id reads as 0 and cannot be told apart from a real id
    // of 0.
    private int fromUserid;
    // Kept as a String rather than a boolean, so it stays null when no value was set.
    private String isAgree;

    public int getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(int fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }
}
