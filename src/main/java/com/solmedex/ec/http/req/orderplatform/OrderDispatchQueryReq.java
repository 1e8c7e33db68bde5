/*
 * Asks mall/order/querydispatch/app for the shipping progress of the order named in ordersn.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询订单物流
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/order/querydispatch/app", signs = {
        "appName", "version", "token"
})
public class OrderDispatchQueryReq extends BaseRequest {
    // Order number as text; it is null until setOrdersn is called, and no format check is made.
    private String ordersn;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }
}
