/*
 * Lists the user's own coupons at mall/coupon/querymy/app, with a usestate value sent alongside.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询我的优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/coupon/querymy/app", signs = {
        "appName", "version", "token"
})
public class MallQueryMyCouponReq extends BaseRequest {
    // Plain String, null when unset; this class defines no set of allowed states.
    private String usestate;

    public String getUsestate() {
        return usestate;
    }

    public void setUsestate(String usestate) {
        this.usestate = usestate;
    }
}
