/*
 * Carries the ids of cart items to delete in one call; its signs list names appName and platform,
 * unlike the version and token used by the mall requests.
 */
package com.solmedex.ec.http.req.order.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 批量删除购物车商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/shopcart/deletes/app", signs = {
        "appName", "platform"
})
public class ShopCartDeletesReq extends BaseRequest {
    // Null until set; setId keeps the caller's array reference, not a copy.
    private Integer[] id;

    public Integer[] getId() {
        return id;
    }

    public void setId(Integer[] id) {
        this.id = id;
    }
}
