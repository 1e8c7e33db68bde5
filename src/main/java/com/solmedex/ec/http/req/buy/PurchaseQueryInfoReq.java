/*
 * Paged request to goods/buyinfo/query/app where paging comes from PageBaseRequest and name is the
 * one extra field, signed over appName, version and platform.
 */
package com.solmedex.ec.http.req.buy;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询我的采购信息
 */
@HttpRequest(builder = SignParamsBuilder.class, host = "http://goods.shop.example/goods", path = "goods/buyinfo/query/app", signs = {
        "appName", "version", "platform"
})
public class PurchaseQueryInfoReq extends PageBaseRequest {
    // Left null when not set.
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
