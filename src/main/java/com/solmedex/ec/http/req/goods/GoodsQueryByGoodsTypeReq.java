/*
 * Paged goods query to goods/goods/querybygoodstype/app that holds a category code and a name
 * alongside the paging fields from PageBaseRequest, signed over platform and appName.
 */
package com.solmedex.ec.http.req.goods;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 按分类或名称分页查询商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/querybygoodstype/app", signs = {
        "platform", "appName"
})
public class GoodsQueryByGoodsTypeReq extends PageBaseRequest {
    // Code and name are independent Strings, and either may be left null.
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
