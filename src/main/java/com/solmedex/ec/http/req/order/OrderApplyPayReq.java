/*
 * Gathers an order number, its type, an amount, a bank card id and a useWay for the
 * NSB_Order_Base_URL host's order/order/applypay/app path. SignParamsBuilder is the builder, and
 * appName and platform are listed as signs.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 订单申请支付
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/order/applypay/app", signs = {
        "appName", "platform"
})
public class OrderApplyPayReq extends BaseRequest {
    // Null until set.
    private String orderSn;
    // A separate String that is null until set.
    private String orderSNType;
    // Primitive double, 0.0 unless set.
    private double payFund;
    // Primitive int, so an unset card reads 0.
    private int bankcardId;
    // Free-form String.
    private String useWay;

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

    public double getPayFund() {
        return payFund;
    }

    public void setPayFund(double payFund) {
        this.payFund = payFund;
    }

    public int getBankcardId() {
        return bankcardId;
    }

    public void setBankcardId(int bankcardId) {
        this.bankcardId = bankcardId;
    }

    public String getUseWay() {
        return useWay;
    }

    public void setUseWay(String useWay) {
        this.useWay = useWay;
    }
}
