package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述	会员折现优惠券请求.
 */

@HttpRequest(path = "goods/couponconfig/queryuserBonuscouponconfig/app", host = "https://www.shop.example",builder = SignParamsBuilder.class,signs = {"appName","version"})
public class AvailableTradeCouponReq extends BaseRequest {
}
