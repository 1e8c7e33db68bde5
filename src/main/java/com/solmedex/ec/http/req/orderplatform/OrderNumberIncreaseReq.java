/*
 * Raises the quantity of one cart line by one at mall/cart/increase/app.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 购物车商品数量加一
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/cart/increase/app", signs = {
        "appName", "version", "token"
})
public class OrderNumberIncreaseReq extends BaseRequest {
    // Despite the plural name this is one Integer, not an array like saleids in
    // CartAddOrderGoodsReq; it stays null until set.
    private Integer saleids;

    public Integer getSaleids() {
        return saleids;
    }

    public void setSaleids(Integer saleids) {
        this.saleids = saleids;
    }
}
