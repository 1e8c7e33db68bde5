/*
 * Asks goods/goodsclass/querymarket/app for categories under a code; the code field is the same as
 * in GoodsClassQueryReq, and only the path differs.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询市场的商品分类
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goodsclass/querymarket/app", signs = {
        "platform", "appName"
})
public class MarketGoodsClassQueryReq extends BaseRequest {
    // Null until setCode is called.
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
