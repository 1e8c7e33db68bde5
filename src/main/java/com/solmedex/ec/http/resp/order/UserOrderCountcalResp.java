/*
 * Holds an order count and a shopping-cart count as BigDecimal values, each null until set.
 * Reading one as an int goes through a call such as intValue(), which drops any fraction, so 5.9
 * gives 5.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.math.BigDecimal;

/**
 * 个人订单及购物车数量统计响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserOrderCountcalResp extends BaseResponse {

    private BigDecimal orderCount;
    private BigDecimal shopcartCount;

    public BigDecimal getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(BigDecimal orderCount) {
        this.orderCount = orderCount;
    }

    public BigDecimal getShopcartCount() {
        return shopcartCount;
    }

    public void setShopcartCount(BigDecimal shopcartCount) {
        this.shopcartCount = shopcartCount;
    }
}
