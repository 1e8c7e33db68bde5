/*
 * Paged goods list for one shop; the items reuse the shared GoodsItem bean instead of a nested
 * type, and paging comes from PageBaseResponse.
 */
package com.solmedex.ec.http.resp.goods;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.GoodsItem;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

/**
 * 店铺的商品，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GoodsQueryByShopIdResp extends PageBaseResponse {
    private List<GoodsItem> data;

    public List<GoodsItem> getData() {
        return data;
    }
}
