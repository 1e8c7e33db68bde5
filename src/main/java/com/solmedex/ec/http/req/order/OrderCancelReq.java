/*
 * Names one order by orderSn for the NSB_Order_Base_URL host's order/order/cancel/app path, with
 * SignParamsBuilder as builder and appName and platform listed as signs.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 取消订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/cancel/app", signs = {
        "appName", "platform"
})
public class OrderCancelReq extends BaseRequest {
    // Null until set; no format check happens here.
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
