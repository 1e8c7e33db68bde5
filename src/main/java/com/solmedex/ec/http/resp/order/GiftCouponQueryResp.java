/*
 * Carries a list of GiftCouponItem entries under data, bound through JsonResponseParser; the list
 * is null until set and is returned as the same reference, not a copy.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

import java.util.List;

/**
 * 优惠券查询响应
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GiftCouponQueryResp extends BaseResponse {

    private List<GiftCouponItem> data;

    public List<GiftCouponItem> getData() {
        return data;
    }

    public void setData(List<GiftCouponItem> data) {
        this.data = data;
    }
}
