/*
 * Response for a payment QR code, carrying the code string, a name and an amount kept as a
 * primitive double.
 */
package com.solmedex.ec.http.resp.order;

import com.app.xutils.http.annotation.HttpResponse;
import com.solmedex.ec.http.common.JsonResponseParser;
import com.solmedex.ec.http.resp.BaseResponse;

/**
 * 收款二维码
 */
@HttpResponse(parser = JsonResponseParser.class)
public class OrderCreateQCodeResp extends BaseResponse {
    private String qrcode;
    private String name;
    private double fund;

    public String getQrcode() {
        return qrcode;
    }

    public String getName() {
        return name;
    }

    public double getFund() {
        return fund;
    }
}
