/*
 * Carries the two values sent when a coupon is used: a numeric ticket id and a ticket number
 * String. The annotation sends it to the shop host. Unlike the uc requests, it lists token among
 * the signed names, so the signature covers token as well.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 用户使用优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/discount/use/app", signs = {
        "appName", "version", "token"
})
public class UserUseCouponReq extends BaseRequest {
    // An int, so it holds 0 until setDiscountticketId is called.
    private int discountticketId;
    private String ticketNo;

    public int getDiscountticketId() {
        return discountticketId;
    }

    public void setDiscountticketId(int discountticketId) {
        this.discountticketId = discountticketId;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
