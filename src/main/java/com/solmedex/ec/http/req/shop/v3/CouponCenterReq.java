package com.solmedex.ec.http.req.shop.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述 查询优惠券中心的优惠券
 */
@HttpRequest(path = "goods/coupon/queryCouponConfig/app",host = "https://www.shop.example", builder = SignParamsBuilder.class,
            signs = {"version","platform"})
public class CouponCenterReq extends PageBaseRequest{
}
