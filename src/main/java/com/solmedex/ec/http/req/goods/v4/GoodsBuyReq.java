/*
 * Sends a buy-now request to goods/goods/buy/app with the item id, its name, a quantity and a
 * variant id, signed over platform and appName. No value is validated in this class.
 */
package com.solmedex.ec.http.req.goods.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 立即购买
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Goods_Base_URL, path = "goods/goods/buy/app", signs = {
        "platform", "appName"
})
public class GoodsBuyReq extends BaseRequest {
    // goodsId and standardId are Integer and stay null until set.
    private Integer goodsId;
    private String goodsName;
    // The one primitive field: it is 0 when unset, and any int, including a negative one, is
    // accepted.
    private int goodsNum;
    private Integer standardId;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }
}
