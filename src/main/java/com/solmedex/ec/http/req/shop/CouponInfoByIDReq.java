/*
 * Looks up one coupon by id through shop/discount/getbyid/app on the shop host, built by
 * SignParamsBuilder with appName, version and token as its signs.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按id查询优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/discount/getbyid/app", signs = {
        "appName", "version", "token"
})
public class CouponInfoByIDReq extends BaseRequest {
    // Primitive int, so an id that is never set is 0.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
