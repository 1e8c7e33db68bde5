/*
 * Removes a cart line by its id through order/shopcart/delete/app on the order host, signed over
 * appName and platform; id is an int, so an id that was never set reads as 0.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 删除购物车商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/shopcart/delete/app", signs = {
        "appName", "platform"
})
public class ShopCartDelReq extends BaseRequest {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
