/*
 * Adds no state beyond BaseResponse; the empty constructor still runs the parent's no-argument
 * constructor implicitly.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserApplyRefundResp extends BaseResponse {
    public UserApplyRefundResp() {
    }
}
