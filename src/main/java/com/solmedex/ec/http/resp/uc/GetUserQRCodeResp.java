/*
 * Reply for the user's own QR card: nickname and head image for display, plus a share code. All
 * three are Strings and are null until set.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 我的二维码信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GetUserQRCodeResp extends BaseResponse {
    private String nickname;
    private String headImg;
    private String shareCode;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getShareCode() {
        return shareCode;
    }
}
