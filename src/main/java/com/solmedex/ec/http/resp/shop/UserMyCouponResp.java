/*
 * Paged list of the user's coupons. It reuses CouponSearchByShopIDResp.CouponItem, so coupons from
 * a shop search and from this list have one shape.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;
import com.solmedex.ec.http.resp.shop.CouponSearchByShopIDResp;

import java.util.List;

/**
 * 我的优惠券，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserMyCouponResp extends PageBaseResponse {
    private List<CouponSearchByShopIDResp.CouponItem> data;

    public List<CouponSearchByShopIDResp.CouponItem> getData() {
        return data;
    }
}
