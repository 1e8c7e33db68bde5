/*
 * Request to the goods/buyinfo/changestate/app path on a literal host rather than an HttpBaseUrls
 * constant, signed over appName, version and platform; it carries only the record id.
 */
package com.solmedex.ec.http.req.buy;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 采购信息上下架
 */
@HttpRequest(builder = SignParamsBuilder.class, host = "http://goods.shop.example/goods", path = "goods/buyinfo/changestate/app", signs = {
        "appName", "version", "platform"
})
public class PurchaseChangeStateReq extends BaseRequest {
    // Primitive int: if never set it holds 0, not null.
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
