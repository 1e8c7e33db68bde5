/*
 * Pages through orders at mall/platformorder/query/app; paging comes from PageBaseRequest, and
 * querytype is the only field added here.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询订单
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/platformorder/query/app", signs = {
        "appName", "version", "token"
})
public class PlatformOrderQueryReq extends PageBaseRequest {
    // Free text, null when unset; this class defines no allowed values.
    private String querytype;

    public String getQuerytype() {
        return querytype;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }
}
