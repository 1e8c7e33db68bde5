/*
 * An empty BaseResponse subclass bound to JsonResponseParser; the explicit super() call matches
 * the implicit default.
 */
package com.solmedex.ec.http.resp.order.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class OrderDelayReceiveResp extends BaseResponse {
    public OrderDelayReceiveResp() {
        super();
    }


}
