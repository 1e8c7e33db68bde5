/*
 * Redeems a coupon by its scanned qrcode through shop/discount/shoperuse/app on the shop host,
 * built by SignParamsBuilder with appName, version and token as its signs.
 */
package com.solmedex.ec.http.req.shop;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 商家扫码核销优惠券
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Shop_Base_URL, path = "shop/discount/shoperuse/app", signs = {
        "appName", "version", "token"
})
public class ShoperUseCouponReq extends BaseRequest {
    // Kept exactly as given, and null until set.
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
