/*
 * Paged query to goods/goods/querybyshopid/app for one shop's items, with priceType as an extra
 * int parameter next to the paging fields.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询店铺的商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/querybyshopid/app", signs = {
        "platform", "appName"
})
public class GoodsQueryByShopIdReq extends PageBaseRequest {
    // Both ints default to 0, so a caller that skips setShopId or setPriceType leaves 0 in place.
    private int shopId;
    private int priceType;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
