/*
 * Asks the account host at acct/logisticsDetail/query/app for the delivery details of one order,
 * named by orderSn. signs lists appName, version and token.
 */
package com.solmedex.ec.http.req.acct.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 订单物流详情查询
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "acct/logisticsDetail/query/app", signs = {
        "appName", "version", "token"
})
public class LogisticsDetailReq extends BaseRequest {
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
