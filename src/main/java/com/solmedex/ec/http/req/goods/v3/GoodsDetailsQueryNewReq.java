/*
 * Fetches item details from goods/goods/querydetailsnew/app with the same single goodsId field as
 * GoodsQueryDetailsReq.
 */
package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询商品详情(新)
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/querydetailsnew/app", signs = {
        "platform", "appName"
})
public class GoodsDetailsQueryNewReq extends BaseRequest {
    // Primitive int, so it is 0 when unset.
    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
