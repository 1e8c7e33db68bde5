/*
 * Carries only what BaseResponse inherits; the annotation ties the type to JsonResponseParser, and
 * the constructor just calls super().
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ShopCartChangeNumResp extends BaseResponse {
    public ShopCartChangeNumResp() {
        super();
    }
}
