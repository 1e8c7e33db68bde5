/*
 * Sends an order's number and its type, the amount, payway and useWay to trade/order/pay on the
 * NC_ALIPAY_CALLBACK_Base_URL host. Unlike the uc requests, token is listed among the signs, so
 * the signature covers it too.
 */
package com.solmedex.ec.http.req.zhifubaopay;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 订单支付申请
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NC_ALIPAY_CALLBACK_Base_URL, path = "trade/order/pay/app", signs = {
        "appName", "version", "token"
})
public class OrderPayReq extends BaseRequest {
    private String orderSNType;
    private String orderSn;
    // A double that reads 0.0 until setPayFund is called. The class does no rounding, so the
    // amount stays exactly as the double passed in.
    private double payFund;
    // Spelled payway here but payWay in PayStateSyncReq, so the two requests expose properties
    // with different names. Code copying a value from one to the other must use both names.
    private String payway;
    private String useWay;

    public String getOrderSNType() {
        return orderSNType;
    }

    public void setOrderSNType(String orderSNType) {
        this.orderSNType = orderSNType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public double getPayFund() {
        return payFund;
    }

    public void setPayFund(double payFund) {
        this.payFund = payFund;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }
}
