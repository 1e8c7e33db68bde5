/*
 * Names one message by id for the NSB_MSG_Base_URL host's msg/updateRead/app path, with
 * SignParamsBuilder as builder and appName, version and token listed as signs.
 */
package com.solmedex.ec.http.req.msg;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 消息置为已读
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_MSG_Base_URL, path = "msg/updateRead/app", signs = {
        "appName", "version", "token"
})
public class UpdateMsgReadReq extends BaseRequest {
    // Primitive int, so it reads 0 until set.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
