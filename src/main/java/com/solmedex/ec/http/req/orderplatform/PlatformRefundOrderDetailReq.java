/*
 * Fetches one refund record from mall/refundorder/querydetail/app by detailid.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询退款单详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/refundorder/querydetail/app", signs = {
        "appName", "version", "token"
})
public class PlatformRefundOrderDetailReq extends BaseRequest {
    // Primitive int, so an unset id reads as 0 rather than null, and an unset id cannot be told
    // apart from an explicit 0.
    private int detailid;

    public int getDetailid() {
        return detailid;
    }

    public void setDetailid(int detailid) {
        this.detailid = detailid;
    }
}
