/*
 * Points the NSB_IM_Base_URL host's friend/updateReadState/app path at one id, with
 * SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.im;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 好友消息置为已读
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_IM_Base_URL, path = "friend/updateReadState/app", signs = {
        "appName", "version", "token"
})
public class UpdateReadStateByIdReq extends BaseRequest {
    // Primitive int with a default of 0.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
