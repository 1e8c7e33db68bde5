/*
 * Paged coupon list for the v2 interface. Its items are MyCouponModel beans, not the
 * CouponSearchByShopIDResp.CouponItem used by UserMyCouponResp.
 */
package com.solmedex.ec.http.resp.shop.v2;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v2.MyCouponModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

/**
 * 优惠券，按页返回
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserMyCouponV2Resp extends PageBaseResponse {
    private List<MyCouponModel> data;

    public List<MyCouponModel> getData() {
        return data;
    }
}
