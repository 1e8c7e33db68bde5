/*
 * Adds nothing to BaseResponse, and the explicit super() call behaves the same as the implicit one
 * would.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ShopCartAddResp extends BaseResponse {
    public ShopCartAddResp() {
        super();
    }
}
