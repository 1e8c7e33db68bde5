/*
 * Cancels an order through mall/platformorder/cancel/app, identified by ordersn; it has the same
 * shape as MallCancelOrderReq but a different path.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 取消订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/platformorder/cancel/app", signs = {
        "appName", "version", "token"
})
public class PlatformOrderCancelReq extends BaseRequest {
    // Order number text, null until setOrdersn runs.
    private String ordersn;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }
}
