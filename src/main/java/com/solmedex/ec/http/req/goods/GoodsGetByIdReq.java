/*
 * Fetches one item from goods/goods/getbyid/app by goodsId, signed over platform and appName.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按id查询商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/getbyid/app", signs = {
        "platform", "appName"
})
public class GoodsGetByIdReq extends BaseRequest {
    // Integer rather than int, unlike GoodsQueryDetailsReq, so an unset id stays null instead of
    // becoming 0.
    private Integer goodsId;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }
}
