/*
 * Serializable holder for one poverty-relief order number, used as the list element in the pay
 * apply, pay confirm and pay state sync requests.
 */
package com.solmedex.ec.http.req.poverty;

import java.io.Serializable;

/**
 * 扶贫订单号
 */
public class PovertyOrder implements Serializable {
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
