/*
 * Result of adding a favourite, reported as the String state, which reads null when never
 * assigned.
 */
package com.solmedex.ec.http.resp.order.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 收藏结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MyCollectAddResp extends BaseResponse {
    private String state;

    public String getState() {
        return state;
    }
}
