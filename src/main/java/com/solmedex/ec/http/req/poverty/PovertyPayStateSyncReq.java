/*
 * Sends a payment state sync for poverty-relief orders to poverty/order/paystatesync/app on the
 * order host, built by SignParamsBuilder with appName, version and token as its signs. A single
 * payWay applies to the whole order list.
 */
package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.poverty.PovertyOrder;

import java.util.List;

/**
 * 同步扶贫订单支付结果
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/order/paystatesync/app", signs = {
        "appName", "version", "token"
})
public class PovertyPayStateSyncReq extends BaseRequest {
    private String payWay;
    // A null or empty list is not rejected by this class.
    private List<PovertyOrder> orderSns;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public List<PovertyOrder> getOrderSns() {
        return orderSns;
    }

    public void setOrderSns(List<PovertyOrder> orderSns) {
        this.orderSns = orderSns;
    }
}
