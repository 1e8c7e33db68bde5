/*
 * Paged query to goods/index/categorygoods/app for the items under one index code; paging fields
 * come from PageBaseRequest, and the key is the String indexCode.
 */
package com.solmedex.ec.http.req.goods.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询首页分类下的商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/index/categorygoods/app", signs = {
        "platform", "appName"
})
public class IndexCategoryGoodsQueryByIdReq extends PageBaseRequest {
    // Null until set.
    private String indexCode;

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }
}
