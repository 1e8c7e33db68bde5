/*
 * Requests order/user/querycounts with only the BaseRequest fields, using SignParamsBuilder as
 * builder and naming appName and platform in signs.
 */
package com.solmedex.ec.http.req.order.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询用户各个订单状态的数目
 */
@HttpRequest(
        host = "http://www.shop.example",
        path = "order/user/querycounts",
        builder = SignParamsBuilder.class,
        signs = {"appName", "platform"}
)
public class OrderCountsReq extends BaseRequest {
    public OrderCountsReq() {

    }
}
