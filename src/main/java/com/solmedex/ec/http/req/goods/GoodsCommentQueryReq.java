/*
 * Paged query to goods/comment/query/app for one item's reviews; paging fields come from
 * PageBaseRequest and goodsid picks the item.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询商品评价
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/comment/query/app", signs = {
        "platform", "appName"
})
public class GoodsCommentQueryReq extends PageBaseRequest {
    // Spelled goodsid in lower case here, while other requests use goodsId; 0 when unset.
    private int goodsid;

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }
}
