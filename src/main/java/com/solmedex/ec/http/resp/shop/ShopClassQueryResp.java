/*
 * Paged reply for a shop's categories. Its items reuse GoodsClassQueryResp.ClassItem, so shop and
 * goods categories share one item type, and a change to that class affects both.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.goods.GoodsClassQueryResp;

import java.util.List;

/**
 * 店铺分类，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShopClassQueryResp extends PageBaseResponse {
    private List<GoodsClassQueryResp.ClassItem> data;

    public List<GoodsClassQueryResp.ClassItem> getData() {
        return data;
    }
}
