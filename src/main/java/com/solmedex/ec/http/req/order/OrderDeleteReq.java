/*
 * Names the order to delete for order/order/delete/app on the order host, built by
 * SignParamsBuilder with appName and platform as the signed keys; nothing here checks orderSn, so
 * a null value passes through unchanged.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 删除订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/delete/app", signs = {
        "appName", "platform"
})
public class OrderDeleteReq extends BaseRequest {
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
