/*
 * Paged query to goods/index/menugoods/app, with paging from PageBaseRequest and id as the only
 * extra field.
 */
package com.solmedex.ec.http.req.goods.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询二级类别下的商品
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/index/menugoods/app", signs = {
        "platform", "appName"
})
public class MenuGoodsQueryByIdReq extends PageBaseRequest {
    // Integer, so null when unset, while MenuInfoSecondReq uses an int id that defaults to 0.
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
