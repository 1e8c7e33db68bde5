/*
 * Searches goods by name, page by page. Paging state comes from PageBaseRequest, while this class
 * adds the search text and a search type for mall/good/fuzzyquery/app.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 按名称分页搜索商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/good/fuzzyquery/app", signs = {
        "appName", "version", "token"
})
public class GoodFuzzyQueryReq extends PageBaseRequest {
    private String goodsname;
    // Free text, null when unset; no allowed values are enforced here.
    private String searchtype;

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
    }
}
