/*
 * An empty BaseResponse subclass whose annotation selects JsonResponseParser; its constructor only
 * chains to the parent constructor.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UserAddrDelResp extends BaseResponse {
    public UserAddrDelResp() {
        super();
    }
}
