/*
 * Returns the current user's city as the single String cityname, which reads null when never
 * assigned.
 */
package com.solmedex.ec.http.resp.orderplatform;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 我所在的城市
 */
@HttpResponse(parser = JsonResponseParser.class)
public class QueryMyInfoResp extends BaseResponse {
    private String cityname;

    public String getCityname() {
        return cityname;
    }
}
