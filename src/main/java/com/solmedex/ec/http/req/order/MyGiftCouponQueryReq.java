/*
 * Sends one int param to the NSB_Order_Base_URL host's order/giftcoupon/querymy/app path, with
 * SignParamsBuilder as builder and appName and platform listed as signs.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询我的礼品卡
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/giftcoupon/querymy/app", signs = {
        "appName", "platform"
})
public class MyGiftCouponQueryReq extends BaseRequest {
    // Primitive int, so it reads 0 unless set.
    private int param;

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
