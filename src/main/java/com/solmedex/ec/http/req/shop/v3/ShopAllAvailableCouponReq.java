/*
 * Paged request for a shop's available coupons on the newer querytouser path. Only appName and
 * version are signed.
 */
package com.solmedex.ec.http.req.shop.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述 查询店铺可用优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class,path = "goods/couponconfig/querytouser/new/app",
            host = "https://www.shop.example",signs = {"appName","version"})
public class ShopAllAvailableCouponReq extends PageBaseRequest {

    // A primitive long, so the merchant id is 0 if setBussid is never called.
    private long bussid;

    public long getBussid() {
        return bussid;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }
}
