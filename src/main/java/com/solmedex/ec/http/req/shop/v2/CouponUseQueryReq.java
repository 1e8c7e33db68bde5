/*
 * Request bean that asks whether the given goods can use a coupon. It sends a list of GoodsidItem
 * entries to the coupon query path, with appName, version and token as the signed keys.
 */
package com.solmedex.ec.http.req.shop.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.bean.v2.GoodsidItem;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

import java.util.List;

/**
 * 描述 查询商品是否可以使用优惠券请求
 */
@HttpRequest(path = "goods/coupon/query",host = "https://www.shop.example",
        builder = SignParamsBuilder.class,
        signs = {"appName","version","token"}
)
public class CouponUseQueryReq extends BaseRequest {

    // The setter stores the caller's list reference, so later edits to that list show up in this
    // request. The field is null until it is set.
    private List<GoodsidItem> goodsIds;

    public List<GoodsidItem> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<GoodsidItem> goodsIds) {
        this.goodsIds = goodsIds;
    }
}
