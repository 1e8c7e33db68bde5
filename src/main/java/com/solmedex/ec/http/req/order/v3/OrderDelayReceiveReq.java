/*
 * Asks order/order/delayreceive/app on the order host to extend receipt for one order, identified
 * by orderSn, with SignParamsBuilder building the request and appName and platform signed.
 */
package com.solmedex.ec.http.req.order.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 延长收货
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/delayreceive/app", signs = {
        "appName", "platform"
})
public class OrderDelayReceiveReq extends BaseRequest {
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
