/*
 * Holds one page of CouponCenterModel items, adding a data list to the paging fields of
 * PageBaseResponse, with JsonResponseParser named as its parser.
 */
package com.solmedex.ec.http.resp.shop.v3;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.bean.v3.CouponCenterModel;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.PageBaseResponse;

import java.util.List;

/**
 * 优惠券商品列表
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CouponCenterResp extends PageBaseResponse {

    /**
     * Stays null until set; getData returns this same list, not a copy.
     */
    private List<CouponCenterModel> data;

    public List<CouponCenterModel> getData() {
        return data;
    }

    public void setData(List<CouponCenterModel> data) {
        this.data = data;
    }
}
