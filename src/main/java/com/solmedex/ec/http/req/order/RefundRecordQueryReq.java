/*
 * Fetches the processing history of a refund by sending the order number, as ordersn, to
 * order/refund/queryrecord/app on the order host, built by SignParamsBuilder with appName and
 * platform signed.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询退款的处理记录
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/refund/queryrecord/app", signs = {
        "appName", "platform"
})
public class RefundRecordQueryReq extends BaseRequest {
    private String ordersn;

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }
}
