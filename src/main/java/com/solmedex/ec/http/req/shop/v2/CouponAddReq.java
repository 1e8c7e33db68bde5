/*
 * Request bean for adding a coupon to the user's own coupons. Its fields carry merchant, goods and
 * coupon-config identifiers. The @HttpRequest annotation ties the class to the shop host and path,
 * names SignParamsBuilder as the parameter builder, and lists appName, version and token as the
 * signed keys.
 */
package com.solmedex.ec.http.req.shop.v2;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述 添加优惠券请求
 */
@HttpRequest(path = "goods/coupon/addmycoupon/app",host = "https://www.shop.example",
        builder = SignParamsBuilder.class,
        signs = {"appName","version","token"}
        )
public class CouponAddReq extends BaseRequest {

    // All identifiers here are Strings, unlike the Long bussid in CouponconfigReq, so callers must
    // turn numeric ids into text before setting them. Each field stays null until its setter runs.
    private String bussid;
    private String bussname;
    private String goodsId;
    private String goodsName;

    public String getCouponconfigid() {
        return couponconfigid;
    }

    public void setCouponconfigid(String couponconfigid) {
        this.couponconfigid = couponconfigid;
    }

    // The field is declared after its accessors. Its place in the class does not change how they
    // behave.
    private String couponconfigid;

    public String getBussid() {
        return bussid;
    }

    public void setBussid(String bussid) {
        this.bussid = bussid;
    }

    public String getBussname() {
        return bussname;
    }

    public void setBussname(String bussname) {
        this.bussname = bussname;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
