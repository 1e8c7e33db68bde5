/*
 * Fetches one product's detail from mall/good/querydetail/app using a goods number and a sale id.
 */
package com.solmedex.ec.http.req.orderplatform;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 查询商品详情
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "mall/good/querydetail/app", signs = {
        "appName", "version", "token"
})
public class QueryGoodDetailReq extends BaseRequest {
    private String goodsno;
    // goodsno is a String that stays null when unset, while goodssaleid is an int that reads as 0
    // when unset.
    private int goodssaleid;

    public String getGoodsno() {
        return goodsno;
    }

    public void setGoodsno(String goodsno) {
        this.goodsno = goodsno;
    }

    public int getGoodssaleid() {
        return goodssaleid;
    }

    public void setGoodssaleid(int goodssaleid) {
        this.goodssaleid = goodssaleid;
    }
}
