/*
 * Asks goods/mycollect/queryState/app whether a goods item is in the user's collection. It carries
 * goodsid on top of the BaseRequest fields and names appName and platform in signs.
 */
package com.solmedex.ec.http.req.order.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询是否收藏我的收藏
 */
@HttpRequest(
        host = "http://www.shop.example",
        path = "goods/mycollect/queryState/app",
        builder = SignParamsBuilder.class,
        signs = {"appName", "platform"})
public class MyCollectStateReq extends BaseRequest {
    private Integer goodsid;

    public Integer getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Integer goodsid) {
        this.goodsid = goodsid;
    }
}
