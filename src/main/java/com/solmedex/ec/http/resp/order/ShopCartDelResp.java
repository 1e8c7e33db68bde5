/*
 * Declares no fields of its own, so a reader gets only inherited BaseResponse state through
 * JsonResponseParser.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ShopCartDelResp extends BaseResponse {
    public ShopCartDelResp() {
        super();
    }
}
