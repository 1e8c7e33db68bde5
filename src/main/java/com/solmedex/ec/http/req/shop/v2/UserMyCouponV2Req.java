/*
 * Paged request for the signed-in user's own coupons, filtered by the isflg value. The signed keys
 * include token.
 */
package com.solmedex.ec.http.req.shop.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 描述 “我的优惠券”
 */

@HttpRequest(path = "goods/coupon/querymycoupon/app",host = "https://www.shop.example",
        builder = SignParamsBuilder.class,
        signs = {"appName","version","token"}
       )
public class UserMyCouponV2Req extends PageBaseRequest{

    public String getIsflg() {
        return isflg;
    }

    public void setIsflg(String isflg) {
        this.isflg = isflg;
    }

    // A String flag that stays null until setIsflg runs. Callers pass its value as text.
    private String isflg;

}
