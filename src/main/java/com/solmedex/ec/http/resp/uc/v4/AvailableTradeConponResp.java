package com.solmedex.ec.http.resp.uc.v4;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.shop.v3.CouponCenterResp;

/**
 * 优惠券组合
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AvailableTradeConponResp extends CouponCenterResp {
}
