/*
 * Paged query of a coupon's use records through shop/discount/queryuserecord/app on the shop host,
 * with paging inherited from PageBaseRequest.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.PageBaseRequest;

/**
 * 分页查询优惠券使用记录
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/discount/queryuserecord/app", signs = {
        "appName", "version", "token"
})
public class ShoperSearchCouponUseRecordReq extends PageBaseRequest {
    // Primitive int that stays 0 if the caller never sets it.
    private int discountId;

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }
}
