/*
 * Holds one String, the coupon's refreshed QR code content. getCode returns null until the field
 * is set.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 刷新后的优惠券二维码内容
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserUpdateCouponQRCodeResp extends BaseResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
