/*
 * Holds one page of the user's orders. Paging comes from PageBaseResponse; this class adds the
 * order list plus the two auto-confirm values.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.order.OrderQueryItem;

import java.util.List;

/**
 * 用户的订单，按页返回，confirmTime和delayDay为自动确认收货的天数
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserOrderQueryResp extends PageBaseResponse {
    /**
     * Both values are Integer and can be null, so unbox them only after a check.
     */
    private Integer confirmTime;
    private Integer delayDay;
    private List<OrderQueryItem> data;

    public Integer getConfirmTime() {
        return confirmTime;
    }

    public Integer getDelayDay() {
        return delayDay;
    }

    public List<OrderQueryItem> getData() {
        return data;
    }
}
