/*
 * Lets a seller accept a refund request by sending the order number, as ordersn, to
 * order/refund/agreeapply/app on the order host, with SignParamsBuilder building it and appName
 * and platform signed.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 商家同意退款
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/refund/agreeapply/app", signs = {
        "appName", "platform"
})
public class RefundAgreeApplyReq extends BaseRequest {
    private String ordersn;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }
}
