/*
 * Holds one String, the QR code content produced when a coupon is used. Its shape matches
 * UserUpdateCouponQRCodeResp.
 */
package com.solmedex.ec.http.resp.shop;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 使用优惠券生成的二维码内容
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UserUseCouponResp extends BaseResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
