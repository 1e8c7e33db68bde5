/*
 * Holds one GoodsClassQueryResp.GoodsClassData under data, the same shape as
 * GoodsClassQueryByLevelResp, parsed through JsonResponseParser per the annotation; it is null
 * until set and returned without copying.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 商品查询分类信息响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MarketGoodsClassQueryResp extends BaseResponse {
    private GoodsClassQueryResp.GoodsClassData data;

    public GoodsClassQueryResp.GoodsClassData getData() {
        return data;
    }

    public void setData(GoodsClassQueryResp.GoodsClassData data) {
        this.data = data;
    }
}
