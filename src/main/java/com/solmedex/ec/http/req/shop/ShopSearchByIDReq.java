/*
 * Fetches a single shop by id through shop/shop/searchbyid/app on the shop host, built by
 * SignParamsBuilder with appName, version and token as its signs.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按id查询店铺
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/shop/searchbyid/app", signs = {
        "appName", "version", "token"
})
public class ShopSearchByIDReq extends BaseRequest {
    // An unset shopid is 0, since it is a primitive int.
    private int shopid;

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }
}
