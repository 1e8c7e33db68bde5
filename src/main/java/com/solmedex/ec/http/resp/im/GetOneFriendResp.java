/*
 * Response for a single friend: nickname, logo url, a state string and a friend flag, with the
 * common fields coming from BaseResponse.
 */
package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 单个好友信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetOneFriendResp extends BaseResponse {
    private String nickname;
    private String logourl;
    private String state;
    /**
     * A primitive boolean, so a missing value reads false, the same as an explicit false.
     */
    private boolean friend;

    public String getNickname() {
        return nickname;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getState() {
        return state;
    }

    public boolean isFriend() {
        return friend;
    }
}
