/*
 * Fetches one goods line of an order from mall/platformorder/querygooddetail/app, keyed by
 * detailId.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询订单中一件商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/platformorder/querygooddetail/app", signs = {
        "appName", "version", "token"
})
public class PlatformOrderGoodDetailReq extends BaseRequest {
    // A String here, while PlatformRefundOrderDetailReq keeps its detailid as an int; null until
    // set.
    private String detailId;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
