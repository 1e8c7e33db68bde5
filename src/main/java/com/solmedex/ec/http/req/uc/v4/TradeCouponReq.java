/*
 * Request that trades a bonus amount for a coupon config, posting couponconfigid and bonusprice to
 * the shop host. Only appName and version are signed.
 */
package com.solmedex.ec.http.req.uc.v4;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 描述	会员折现优惠券请求.
 */

@HttpRequest(path = "goods/coupon/userBonusaddmycoupon/app", host = "https://www.shop.example", builder = SignParamsBuilder.class, signs = {"appName", "version"})
public class TradeCouponReq extends BaseRequest {

    public String getCouponconfigid() {
        return couponconfigid;
    }

    public void setCouponconfigid(String couponconfigid) {
        this.couponconfigid = couponconfigid;
    }

    //优惠券id
    private String couponconfigid;

    // bonusprice is a Double, so an unset amount stays null, and a value such as 0.1 is stored as
    // its nearest binary approximation.
    public Double getBonusprice() {
        return bonusprice;
    }

    public void setBonusprice(Double bonusprice) {
        this.bonusprice = bonusprice;
    }

    //金额
    private Double bonusprice;
}
