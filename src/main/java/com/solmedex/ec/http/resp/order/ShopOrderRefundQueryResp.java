/*
 * Holds one page of the shop's refund orders, using the same OrderQueryItem rows as
 * ShopOrderQueryResp. Paging comes from PageBaseResponse, and data is null if never assigned.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.order.OrderQueryItem;

import java.util.List;

/**
 * 商家的退款订单，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopOrderRefundQueryResp extends PageBaseResponse {
    private List<OrderQueryItem> data;

    public List<OrderQueryItem> getData() {
        return data;
    }
}
