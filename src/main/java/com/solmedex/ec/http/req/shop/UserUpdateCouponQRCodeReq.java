/*
 * Asks for a refreshed coupon QR code through shop/discount/updateqrcode/app on the shop host,
 * built by SignParamsBuilder with appName, version and token as its signs. It carries the current
 * qrcode value.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 刷新优惠券二维码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/discount/updateqrcode/app", signs = {
        "appName", "version", "token"
})
public class UserUpdateCouponQRCodeReq extends BaseRequest {
    // Null until set, with no format check in this class.
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
