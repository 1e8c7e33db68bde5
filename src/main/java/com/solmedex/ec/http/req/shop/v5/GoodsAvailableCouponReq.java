/*
 * Paged request for goods coupons on the newest querytouser path. It carries both a merchant id
 * and a shop id, and signs appName and version.
 */
package com.solmedex.ec.http.req.shop.v5;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述 查询商品优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class,path = "goods/couponconfig/querytouser/newest/app",
        host = "https://www.shop.example",signs = {"appName","version"})
public class GoodsAvailableCouponReq extends PageBaseRequest {

    // Both ids are primitive longs and start at 0. A request whose setters were skipped still
    // carries 0 for them.
    private long bussid;
    private long shopid;

    public long getShopid() {
        return shopid;
    }

    public void setShopid(long shopid) {
        this.shopid = shopid;
    }

    public long getBussid() {
        return bussid;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }
}
