/*
 * Carries the data for confirming payment of an order to order/order/confirmpay/app on the order
 * host, with the request built by SignParamsBuilder and appName and platform listed for signing.
 * Callers fill it through the setters and hand it to the HTTP layer. Every field is a plain holder
 * with no checks, so unset strings and an unset payAcctList stay null rather than empty.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.order.PayData;

import java.util.List;

/**
 * 订单确认支付
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/confirmpay/app", signs = {
        "appName", "platform"
})
public class OrderConfirmPayReq extends BaseRequest {
    private String orderSn;
    private String orderSNType;
    private String paySn;
    private String vcode;
    private String useWay;
    // The setter keeps the caller's list itself rather than a copy, so changes made to that list
    // after setting still show in this request.
    private List<PayData> payAcctList;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderSNType() {
        return orderSNType;
    }

    public void setOrderSNType(String orderSNType) {
        this.orderSNType = orderSNType;
    }

    public String getPaySn() {
        return paySn;
    }

    public void setPaySn(String paySn) {
        this.paySn = paySn;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }

    public List<PayData> getPayAcctList() {
        return payAcctList;
    }

    public void setPayAcctList(List<PayData> payAcctList) {
        this.payAcctList = payAcctList;
    }
}
