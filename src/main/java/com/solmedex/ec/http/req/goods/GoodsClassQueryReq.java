/*
 * Asks goods/goodsclass/query/app on the goods host for categories under a code; unlike the common
 * and CMS requests, signs lists only platform and appName.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 按上级编码查询商品分类
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goodsclass/query/app", signs = {
        "platform", "appName"
})
public class GoodsClassQueryReq extends BaseRequest {
    // Null until set; MarketGoodsClassQueryReq holds the same field but targets querymarket
    // instead.
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
