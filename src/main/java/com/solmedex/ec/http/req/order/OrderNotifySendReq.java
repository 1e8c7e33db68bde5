/*
 * Carries one order number to order/order/notifysend/app on the order host to remind the seller to
 * ship, with SignParamsBuilder building the request and appName and platform listed for signing.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 提醒发货
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/notifysend/app", signs = {
        "appName", "platform"
})
public class OrderNotifySendReq extends BaseRequest {
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
