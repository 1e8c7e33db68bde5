/*
 * Adds a goods item to the user's favourites through goods/mycollect/add/app, a goods path sent to
 * the order host constant NSB_Order_Base_URL, signed over appName and platform.
 */
package com.solmedex.ec.http.req.order.v3;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 加入我的收藏
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "goods/mycollect/add/app", signs = {
        "appName", "platform"
})
public class MyCollectAddReq extends BaseRequest {
    // goodsid is a primitive int here, whereas ShopCartAddReq holds it as Integer.
    private int goodsid;
    private String goodsname;

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }
}
