/*
 * Sends an amount to order/qrcode/create/app on the order host to create a collection QR code,
 * signed over appName and platform; fund is a primitive double, so an unset amount reads as 0.0.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 生成收款二维码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/qrcode/create/app", signs = {
        "appName", "platform"
})
public class OrderCreateQCodeReq extends BaseRequest {
    private double fund;

    public double getFund() {
        return fund;
    }

    public void setFund(double fund) {
        this.fund = fund;
    }
}
