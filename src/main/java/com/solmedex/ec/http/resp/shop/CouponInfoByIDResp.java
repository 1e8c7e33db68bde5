/*
 * Holds a single CouponSearchByShopIDResp.CouponItem in data, sharing the entry type that the
 * search response uses for its list.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CouponInfoByIDResp extends BaseResponse {
    public CouponInfoByIDResp() {
    }

    /**
     * data stays null until setData is called, and getData returns the stored item itself.
     */
    private CouponSearchByShopIDResp.CouponItem data;

    public CouponSearchByShopIDResp.CouponItem getData() {
        return data;
    }

    public void setData(CouponSearchByShopIDResp.CouponItem data) {
        this.data = data;
    }
}
