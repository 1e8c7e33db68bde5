package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * Using a coupon returns only the BaseResponse fields.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShoperUseCouponResp extends BaseResponse {
    public ShoperUseCouponResp() {
    }
}
