/*
 * Fetches item details from goods/goods/querydetails/app; GoodsDetailsQueryNewReq holds the same
 * goodsId field but targets querydetailsnew.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询商品详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/querydetails/app", signs = {
        "platform", "appName"
})
public class GoodsQueryDetailsReq extends BaseRequest {
    // Primitive int, 0 when unset.
    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
