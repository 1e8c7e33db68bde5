/*
 * Pages through the user's orders via order/user/queryorder/app and extends PageBaseRequest. Its
 * param filter is a primitive int, so an unset filter reads as 0, whereas ShopOrderQueryReq keeps
 * param as a string.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 用户分页查询订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/user/queryorder/app", signs = {
        "appName", "platform"
})
public class UserOrderQueryReq extends PageBaseRequest {
    private int param;

    public int getParam() {
        return param;
    }

    public void setParam(int param) {
        this.param = param;
    }
}
