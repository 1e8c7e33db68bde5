/*
 * Response that carries the chat token string returned for IM registration.
 */
package com.solmedex.ec.http.resp.im;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 聊天token
 */
@HttpResponse(parser = JsonResponseParser.class)
public class IMRegUserResp extends BaseResponse {
    private String token;

    public String getToken() {
        return token;
    }
}
