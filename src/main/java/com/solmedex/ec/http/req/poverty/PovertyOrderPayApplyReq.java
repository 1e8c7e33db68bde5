/*
 * Applies for payment of one or more poverty-relief orders at poverty/order/payapply/app on the
 * order host, built by SignParamsBuilder with appName, version and token as its signs. The orders
 * are listed as PovertyOrder entries in orderSns.
 */
package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.poverty.PovertyOrder;

import java.util.List;

/**
 * 扶贫订单申请支付
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/order/payapply/app", signs = {
        "appName", "version", "token"
})
public class PovertyOrderPayApplyReq extends BaseRequest {
    private String payway;
    // payFund is a double and bankcardId an int, and both are 0 when unset. Nothing here checks
    // payFund against the orders listed.
    private double payFund;
    private int bankcardId;
    private List<PovertyOrder> orderSns;

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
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

    public List<PovertyOrder> getOrderSns() {
        return orderSns;
    }

    public void setOrderSns(List<PovertyOrder> orderSns) {
        this.orderSns = orderSns;
    }
}
