/*
 * Pages through the goods in one category at mall/good/querybytypeid/app; paging comes from
 * PageBaseRequest.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 按分类分页查询商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/good/querybytypeid/app", signs = {
        "appName", "version", "token"
})
public class QueryGoodByTypeIdReq extends PageBaseRequest {
    // Primitive int, defaulting to 0 if setTypeid is never called.
    private int typeid;

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
