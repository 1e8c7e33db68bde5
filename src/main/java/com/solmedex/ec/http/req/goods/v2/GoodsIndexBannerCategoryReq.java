/*
 * Asks goods/index/bannercategory/app for the categories tied to one index code;
 * GoodsIndexCategoryReq holds the same field but targets goods/index/category/app.
 */
package com.solmedex.ec.http.req.goods.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 首页广告对应的分类
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/index/bannercategory/app", signs = {
        "platform", "appName"
})
public class GoodsIndexBannerCategoryReq extends BaseRequest {
    // Null until setIndexCode is called.
    private String indexCode;

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }
}
