/*
 * Sends an existing QR code string to order/qrcode/update/app on the order host to refresh it,
 * signed over appName and platform; ScanPaymentCodeReq has the same qrcode field for a different
 * path.
 */
package com.solmedex.ec.http.req.order;

import com.app.xutils.http.annotation.HttpRequest;
import com.solmedex.ec.http.common.SignParamsBuilder;
import com.solmedex.ec.http.constant.HttpBaseUrls;
import com.solmedex.ec.http.req.BaseRequest;

/**
 * 刷新收款二维码
 */
@HttpRequest(builder = SignParamsBuilder.class, host = HttpBaseUrls.NSB_Order_Base_URL, path = "order/qrcode/update/app", signs = {
        "appName", "platform"
})
public class OrderUpdateQCodeReq extends BaseRequest {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
