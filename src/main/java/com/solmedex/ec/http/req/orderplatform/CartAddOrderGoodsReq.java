/*
 * Re-buys an earlier order by sending its sale ids to mall/cart/addordergoods/app. The class holds
 * only the saleids array and its accessors, with no logic of its own.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 再次购买，把订单商品加入购物车
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/cart/addordergoods/app", signs = {
        "appName", "version", "token"
})
public class CartAddOrderGoodsReq extends BaseRequest {
    // Null when unset; the setter stores the given array reference itself, so later changes to
    // that array show up here.
    private int[] saleids;

    public int[] getSaleids() {
        return saleids;
    }

    public void setSaleids(int[] saleids) {
        this.saleids = saleids;
    }
}
