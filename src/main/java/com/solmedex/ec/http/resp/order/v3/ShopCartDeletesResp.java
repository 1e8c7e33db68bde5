/*
 * Adds no members to BaseResponse; its constructor only calls super(), so all state is inherited.
 */
package com.solmedex.ec.http.resp.order.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ShopCartDeletesResp extends BaseResponse {
    public ShopCartDeletesResp() {
        super();
    }
}
