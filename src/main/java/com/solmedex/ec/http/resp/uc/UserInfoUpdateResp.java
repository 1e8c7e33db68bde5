/*
 * Reply to a profile update, holding only the new head image address as a String. Its field is the
 * lowercase headimg, unlike headImg in LoginResp.
 */
package com.solmedex.ec.http.resp.uc;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 修改后的头像地址
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserInfoUpdateResp extends BaseResponse {
    private String headimg;

    public String getHeadimg() {
        return headimg;
    }
}
