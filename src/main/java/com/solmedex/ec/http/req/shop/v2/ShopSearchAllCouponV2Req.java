/*
 * Paged request that searches all coupon configs of one merchant. It carries the merchant id, a
 * use type and a line flag, and signs appName, version and token.
 */
package com.solmedex.ec.http.req.shop.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述 搜索店铺所有优惠券
 */
@HttpRequest(path = "goods/couponconfig/querycouponconfig/app",host = "https://www.shop.example",
        builder = SignParamsBuilder.class,
        signs = {"appName","version","token"}
)
public class ShopSearchAllCouponV2Req extends PageBaseRequest{

    private long bussid;
    // usetype starts at 1, so it stays 1 unless setUsetype changes it. bussid and isline default
    // to 0.
    private int usetype = 1;
    private int isline;

    public long getBussid() {
        return bussid;
    }

    public void setBussid(long bussid) {
        this.bussid = bussid;
    }

    //使用方式
    public int getUsetype() {
        return usetype;
    }

    public void setUsetype(int usetype) {
        this.usetype = usetype;
    }

    public int getIsline() {
        return isline;
    }

    public void setIsline(int isline) {
        this.isline = isline;
    }
}
