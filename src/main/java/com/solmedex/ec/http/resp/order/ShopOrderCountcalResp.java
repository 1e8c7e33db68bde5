/*
 * Holds an order count and an income total, both as BigDecimal so decimal amounts stay exact; each
 * reads null until set.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;

/**
 * 店铺订单统计响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopOrderCountcalResp extends BaseResponse {

    /**
     * Compare these with compareTo, not equals, because equals also weighs scale: 2.0 and 2.00
     * differ.
     */
    private BigDecimal orderCount;
    private BigDecimal income;

    public BigDecimal getIncome() {
        return income;
    }

    public void setIncome(BigDecimal income) {
        this.income = income;
    }

    public BigDecimal getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(BigDecimal orderCount) {
        this.orderCount = orderCount;
    }
}
