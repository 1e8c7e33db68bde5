/*
 * Request that posts a goods application to an activity on the goods service, carrying the goods
 * id, the activity code and two discount amounts.
 */
package com.solmedex.ec.http.req.activity;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

import java.math.BigDecimal;

/**
 * Only appName, version and token are listed in signs; the four activity fields are not.
 */
@HttpRequest(builder = SignParamsBuilder.class,host = HttpBaseUrls.NSB_Goods_Base_URL,path = "activity/goods/apply",signs = {
        "appName","version","token"
})
public class ActivityApplyAddReq extends BaseRequest {
    // Boxed Integer, so it stays null until it is set.
    private Integer goodsId;
    private String activityCode;
    // BigDecimal keeps the decimal value exact instead of rounding it the way a double would.
    private BigDecimal activityDiscountPercent;
    // Set by the caller alongside the discount percent, as a second BigDecimal amount.
    private BigDecimal activityDiscountBurderByShop;

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public BigDecimal getActivityDiscountPercent() {
        return activityDiscountPercent;
    }

    public void setActivityDiscountPercent(BigDecimal activityDiscountPercent) {
        this.activityDiscountPercent = activityDiscountPercent;
    }

    public BigDecimal getActivityDiscountBurderByShop() {
        return activityDiscountBurderByShop;
    }

    public void setActivityDiscountBurderByShop(BigDecimal activityDiscountBurderByShop) {
        this.activityDiscountBurderByShop = activityDiscountBurderByShop;
    }
}
