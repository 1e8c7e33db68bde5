/*
 * Confirms payment for poverty-relief orders at poverty/order/payconfirm/app on the order host,
 * built by SignParamsBuilder with appName, version and token as its signs. It carries paySn,
 * vcode, the PovertyOrder list and a list of PayData account entries.
 */
package com.solmedex.ec.http.req.poverty;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;
import com.solmedex.ec.http.req.order.PayData;
import com.solmedex.ec.http.req.poverty.PovertyOrder;

import java.util.List;

/**
 * 扶贫订单确认支付
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "poverty/order/payconfirm/app", signs = {
        "appName", "version", "token"
})
public class PovertyOrderPayConfirmReq extends BaseRequest {
    private String paySn;
    private String vcode;
    // Both list setters store the caller's reference without copying. A change made to a list
    // after it is set shows through the getter.
    private List<PovertyOrder> orderSns;
    private List<PayData> payAcctList;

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

    public List<PovertyOrder> getOrderSns() {
        return orderSns;
    }

    public void setOrderSns(List<PovertyOrder> orderSns) {
        this.orderSns = orderSns;
    }

    public List<PayData> getPayAcctList() {
        return payAcctList;
    }

    public void setPayAcctList(List<PayData> payAcctList) {
        this.payAcctList = payAcctList;
    }
}
