/*
 * Adds one goods item to the shopping cart through order/shopcart/add/app on the order host,
 * signed over appName and platform. It identifies the shop, the goods, the goods name, a quantity
 * and a specification id.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 加入购物车
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/shopcart/add/app", signs = {
        "appName", "platform"
})
public class ShopCartAddReq extends BaseRequest {
    // shopid is a primitive int and reads as 0 when unset, while goodsid, goodsnum and standardId
    // are Integer and stay null until set, so a skipped field gets a different default depending
    // on which one it is.
    private int shopid;
    private Integer goodsid;
    private String goodsname;
    private Integer goodsnum;
    private Integer standardId;

    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public Integer getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(Integer goodsid) {
        this.goodsid = goodsid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public Integer getGoodsnum() {
        return goodsnum;
    }

    public void setGoodsnum(Integer goodsnum) {
        this.goodsnum = goodsnum;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }
}
