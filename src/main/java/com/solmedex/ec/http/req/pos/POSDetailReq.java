/*
 * Asks the account host for the details of one POS transaction at pos/detail/query/app, built by
 * SignParamsBuilder with appName, version and token as its signs.
 */
package com.solmedex.ec.http.req.pos;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * POS交易详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_ACCT_Base_URL, path = "pos/detail/query/app", signs = {
        "appName", "version", "token"
})
public class POSDetailReq extends BaseRequest {
    // The order number stays null until set and is kept exactly as given.
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
