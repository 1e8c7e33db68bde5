/*
 * Claims one coupon at mall/coupon/receive/app, named by couponid.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 领取优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/coupon/receive/app", signs = {
        "appName", "version", "token"
})
public class MallReceiveCouponReq extends BaseRequest {
    // Held as a String, so a numeric coupon id must be turned into text before setCouponid; unset
    // means null.
    private String couponid;

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }
}
