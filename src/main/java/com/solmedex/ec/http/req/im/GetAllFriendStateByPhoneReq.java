/*
 * Wraps a list of ContactFriend entries for the NSB_IM_Base_URL host's friend/stateByPhone/app
 * path, with SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.ContactFriend;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 通讯录好友状态查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/stateByPhone/app", signs = {
        "appName", "version", "token"
})
public class GetAllFriendStateByPhoneReq extends BaseRequest {
    // Null until setInviteFriendlist is called.
    private List<ContactFriend> inviteFriendlist;

    public List<ContactFriend> getInviteFriendlist() {
        return inviteFriendlist;
    }

    // Keeps the caller's list reference as given, so later changes to that list show through this
    // request.
    public void setInviteFriendlist(List<ContactFriend> inviteFriendlist) {
        this.inviteFriendlist = inviteFriendlist;
    }
}
