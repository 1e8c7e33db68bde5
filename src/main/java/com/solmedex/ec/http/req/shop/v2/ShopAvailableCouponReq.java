/*
 * Paged request, extending PageBaseRequest, for the coupons a shop offers to users. Unlike the
 * user coupon requests, its signed keys are only appName and version, not token.
 */
package com.solmedex.ec.http.req.shop.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述 查询店铺可使用的优惠券请求
 */
@HttpRequest(builder = SignParamsBuilder.class,path = "goods/couponconfig/querytouser/app", host = "https://www.shop.example",
        signs = {"appName","version"}
        )
public class ShopAvailableCouponReq extends PageBaseRequest{

    // A primitive long, so an unset merchant id is sent as 0 rather than left out.
    private long bussid;

    public long getBussid() {
        return bussid;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }
}
