package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * Adding a coupon returns only the BaseResponse fields; the new coupon is not echoed back.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShoperAddCouponResp extends BaseResponse {
    public ShoperAddCouponResp() {
    }

}
